/*
 * Turns a dialog cancel into the follow-up its mode's target needs.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * 0: the album picker's dialog was cancelled; 1: the sort dialog was cancelled.
 */
public final class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Object target;

    public ChoiceCancelListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Any mode other than 0 reports a choice with no comparator and no label to a
        // SortMethodCallback, which tells it the dialog closed without a selection.
        if (mode == 0) {
            ((AlbumPickerActivity) target).dismissDialogSafely();
        } else {
            ((SortMethodCallback) target).onSortSelected(false, null, null);
        }
    }
}
