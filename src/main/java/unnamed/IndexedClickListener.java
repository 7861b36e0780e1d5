/*
 * Handles clicks for two screens, chosen by mode. Mode 3 sends the home screen to its account
 * centre. Every other mode treats the target as the other-settings screen and shows a language
 * list dialog. The chosen locale is applied, and then the settings are refreshed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.batchrename.android.activity.BrOtherSettingActivity;

import java.util.ArrayList;

/**
 * Clicks by mode: 3 the home screen's account header opens the account centre; 4 the language
 * row of the other settings screen picks the app's language ("follow the system" first).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The cast in onClick depends on mode, so the object passed must match it.
     */
    public final Object activity;

    public IndexedClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mode == 3) {
            ((BrMainActivity) activity).openAccountCenter();
            return;
        }
        // Any mode other than 3 reaches this cast, so it needs a BrOtherSettingActivity.
        final BrOtherSettingActivity a = (BrOtherSettingActivity) activity;
        final ArrayList<LanguageItem> languages = ((BCApp) a.app).getLanguages();
        // One extra slot at index 0 holds the follow-the-system entry, so language i sits at row i
        // + 1.
        String[] names = new String[languages.size() + 1];
        names[0] = a.getString(R.string.lib_plugins_gsxt);
        for (int i = 0; i < languages.size(); i++) {
            names[i + 1] = languages.get(i).name;
        }
        new AlertDialog.Builder(a)
                .setItems(names, (dialog, which) -> {
                    // Row 0 passes an empty code. For other rows, which - 1 maps back into
                    // languages; for example, row 2 uses languages.get(1).
                    AppLocale.setApplicationLocales(a, which == 0 ? "" : languages.get(which - 1).code);
                    // Runs after the locale is set, so the screen redraws with the new choice.
                    a.refreshSettings();
                })
                .show();
    }
}
