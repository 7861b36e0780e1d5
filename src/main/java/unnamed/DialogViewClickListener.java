/*
 * Handles the time dialog's buttons by kind. Kind 0 builds a list of the current date rendered in
 * each pattern from R.array.date_formats, plus a cancel row, and opens it with DialogAction mode
 * 15, which stores the picked pattern on this dialog. Kind 1 closes the dialog. Any other kind
 * reads the chosen format and the prefix and suffix flags, shows progress, runs a FileTimeTask in
 * the background on the time screen, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

import java.util.Date;

public final class DialogViewClickListener implements View.OnClickListener {
    public final int kind;
    public final DemoWatermarkDialog dialog;

    public DialogViewClickListener(DemoWatermarkDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Date date = new Date();
                final String[] datePosixFormats = dialog.getContext().getResources().getStringArray(R.array.date_formats);
                // One slot more than there are formats, for the cancel row that DialogAction
                // ignores.
                final String[] items = new String[datePosixFormats.length + 1];
                for (int i = 0; i < datePosixFormats.length; i++) {
                    // Each row previews the current date in its pattern, so the user picks by
                    // result rather than by pattern.
                    items[i] = StringUtils.formatDate(datePosixFormats[i], date);
                }
                items[datePosixFormats.length] = dialog.getContext().getString(R.string.lib_common_qx);

                AlertDialogBuilder alterDialogBuilder = new AlertDialogBuilder(dialog.getContext());
                alterDialogBuilder.setTitle(R.string.xzsjgs);
                // The raw patterns, not the preview strings, go to DialogAction, so the picked row
                // maps back to its pattern.
                alterDialogBuilder.setItems(items, new DialogAction(15, dialog, datePosixFormats));
                alterDialogBuilder.create().show();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                BrFileTimeActivity activity = (BrFileTimeActivity) dialog.presenter;
                // Without a presenter nothing runs, but the dialog still closes.
                if (activity != null) {
                    String format = (String) dialog.format;
                    boolean prefix = dialog.prefixEnabled;
                    boolean suffix = dialog.suffixEnabled;
                    activity.showProgressDialog();
                    BackgroundExecutor.execute(new FileTimeTask(activity, format, prefix, suffix, 0));
                }
                dialog.dismiss();
        }
    }
}
