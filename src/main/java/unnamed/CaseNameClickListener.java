/*
 * Handles the case-name screen's buttons by mode and does the case conversion itself. The rule
 * button offers three conversions in the same order as convertCase's which codes (0, 1, 2).
 * convertCase rewrites each row's new name and then posts a redraw through CaseNameRefresh code 2.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrCaseNameActivity;

import java.util.Locale;

/**
 * 0: the sort dialog; 1: confirm clearing the list; 2: the rule dialog; 3: rename the files, once
 * the network is ready and the gates pass.
 */
public final class CaseNameClickListener implements View.OnClickListener {
    public final BrCaseNameActivity activity;
    public final int mode;

    public CaseNameClickListener(BrCaseNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showSortMethodDialog(new CaseNameItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new CaseNameDialogListener(activity, 1), R.string.qx);
                return;
            case 2:
                String[] conversions = {activity.getString(R.string.qbdx), activity.getString(R.string.qbxx), activity.getString(R.string.szmdx)};
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(R.string.dxxzh);
                builder.setItems(conversions, (dialog, which) -> convertCase(which));
                builder.create().show();
                return;
            default:
                // Every mode other than 0 to 2 waits for the network and then runs SwitchRunnable
                // 17 with the clicked view.
                activity.runWhenNetworkReady(new SwitchRunnable(17, activity, view));
        }
    }

    /**
     * Sets each new name from the original one: 0 all upper case, 1 all lower case, 2 each word
     * starting with a capital. The extension is kept as it is.
     */
    public final void convertCase(int which) {
        for (Object object : activity.adapter.items) {
            RenameItem item = (RenameItem) object;
            // Rows with status 2, already renamed, keep their name.
            if (item.status == 2) {
                continue;
            }
            // Each conversion starts from originalName rather than newName, so repeated
            // conversions never compound.
            String name = item.originalName;
            // The last dot splits off the extension. "a.b.TXT" gives the base "a.b" and ".TXT".
            // ".hidden" gives an empty base, so it stays unchanged, and a name with no dot has no
            // extension.
            int dot = name.lastIndexOf(".");
            String base = dot >= 0 ? name.substring(0, dot) : name;
            String extension = dot >= 0 ? name.substring(dot) : "";
            if (which == 0) {
                // Locale.ROOT keeps the result independent of the device language and avoids
                // locale rules such as the Turkish dotted and dotless i.
                base = base.toUpperCase(Locale.ROOT);
            } else if (which == 1) {
                base = base.toLowerCase(Locale.ROOT);
            } else {
                StringBuilder sb = new StringBuilder(base.toLowerCase(Locale.ROOT));
                // Capitalises the first character and every character after a non-letter-or-digit.
                // "my file-name" becomes "My File-Name", and "it's" becomes "It'S".
                for (int i = 0; i < sb.length(); i++) {
                    if (i == 0 || !Character.isLetterOrDigit(sb.charAt(i - 1))) {
                        sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
                    }
                }
                base = sb.toString();
            }
            item.newName = base + extension;
        }
        activity.runOnSafeUiThread(new CaseNameRefresh(activity, 2));
    }
}
