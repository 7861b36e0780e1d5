/*
 * One listener class serves several list and confirm dialogs, and target and argument mean
 * something different in each mode. Mode 3 turns a sort row into a RenameItemComparator and
 * reports it with its label. Mode 15 stores a date format on the watermark dialog and redraws its
 * text. Every other mode finds the screen's FileRenamer, shows the progress dialog and asks the
 * renamer to revoke the given items. If target or argument has the wrong type for its mode,
 * clicking the dialog row throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrCaseNameActivity;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

import java.util.Comparator;
import java.util.List;

/**
 * 3: a sort method was chosen (labels, callback); 5 to 14: "cancel the rename" in a screen's
 * summary dialog (activity, renamed items) renames the items back; 15: a date format was chosen in
 * the time dialog (dialog, formats).
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DialogAction(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 3: {
                String[] labels = (String[]) this.target;
                // Positions follow R.array.sort_methods: name, time and size, each ascending then
                // descending.
                Comparator comparator = new RenameItemComparator(which % 2 == 1, which / 2 + 1);
                ((SortMethodCallback) this.argument).onSortSelected(true, comparator, labels[which]);
                return;
            }
            case 15: {
                DemoWatermarkDialog dialog = (DemoWatermarkDialog) this.target;
                String[] formats = (String[]) this.argument;
                // The rows built for this dialog end with one extra cancel entry, so which equal
                // to formats.length changes nothing.
                if (which < formats.length) {
                    dialog.format = formats[which];
                    dialog.updateText();
                }
                return;
            }
            default: {
                FileRenamer scanner;
                // Each screen keeps its renamer under its own field name, so the mode picks the
                // cast; any mode outside 5 to 13, 14 included, takes the suffix screen.
                switch (mode) {
                    case 5: scanner = ((BrCaseNameActivity) target).presenter; break;
                    case 6: scanner = ((BrExtNameActivity) target).presenter; break;
                    case 7: scanner = ((BrFileRemoveActivity) target).presenter; break;
                    case 8: scanner = ((BrFileReplaceActivity) target).presenter; break;
                    case 9: scanner = ((BrFileSerialActivity) target).presenter; break;
                    case 10: scanner = ((BrFileSizeActivity) target).presenter; break;
                    case 11: scanner = ((BrFileTimeActivity) target).fileRenamer; break;
                    case 12: scanner = ((BrPrefixNameActivity) target).fileRenamer; break;
                    case 13: scanner = ((BrRenameActivity) target).fileRenamer; break;
                    default: scanner = ((BrSuffixNameActivity) target).renamePresenter; break;
                }
                ((PluginBaseActivity) target).showProgressDialog(R.string.zzcx);
                scanner.revoke((List) this.argument);
            }
        }
    }
}
