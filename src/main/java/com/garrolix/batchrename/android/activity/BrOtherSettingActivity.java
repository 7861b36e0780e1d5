/*
 * Settings screen with a personalized-recommendation switch and a language row. initContent shows
 * the switch row only when the config flag personalized_switch is set, and onResume fills both
 * rows through refreshSettings. Turning the switch off asks for confirmation through two
 * DialogListener buttons. Turning it on saves the preference at once and schedules a follow-up
 * task one second later.
 */
package com.garrolix.batchrename.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActivityRunnable;
import unnamed.AppLocale;
import unnamed.CheckChangeListener;
import unnamed.Constants;
import unnamed.DialogListener;
import unnamed.IndexedClickListener;
import unnamed.LanguageItem;
import unnamed.LocaleListHelper;
import unnamed.LocaleWrapper;
import unnamed.PlatformLocaleList;
import unnamed.AppPreferences;
import unnamed.StringUtils;

public class BrOtherSettingActivity extends BatchRenameBaseActivity {
    public static final int defaultValue;
    public ViewGroup adContainer = null;
    public View gxhtjLayout = null;
    public View gxhtjDivider = null;
    public SwitchCompat gxhtjSwitch = null;
    public ViewGroup languagesLayout = null;
    public TextView languagesText = null;

    static {
        defaultValue = 0;
        // Reading the field makes sure its holder class is initialized
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    @Override
    public final void initContent(Bundle bundle) {
        setContentView(R.layout.activity_br_other_setting);

        initToolbar();
        setTitle(R.string.qtsz);

        this.adContainer = findViewById(R.id.ll_ad);
        this.gxhtjLayout = findViewById(R.id.rl_gxhtj);
        this.gxhtjDivider = findViewById(R.id.v_gxhtj);
        this.gxhtjSwitch = findViewById(R.id.sc_gxhtj);
        this.languagesLayout = findViewById(R.id.rl_languages);
        this.languagesText = findViewById(R.id.tv_languages_tips);

        gxhtjSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        languagesLayout.setOnClickListener(new IndexedClickListener(4, this));

        // A missing flag reads as false, and the row keeps the visibility set in the layout.
        boolean personalizedSwitch = app.config.getBooleanValue("personalized_switch");
        if (personalizedSwitch) {
            gxhtjLayout.setVisibility(View.VISIBLE);
            gxhtjDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no actions.
        return true;
    }

    /**
     * The preference is written here only when the new value is true; the false case is left to
     * the dialog's DialogListener tags 0 and 1.
     */
    public static void onPersonalizedChanged(BrOtherSettingActivity activity, boolean newValue) {
        if (!newValue) {
            activity.showConfirmDialog(R.string.ts, R.string.gxhtjts, R.string.qd, new DialogListener(activity, 0),
                    R.string.qx, new DialogListener(activity, 1));
        } else {
            AppPreferences.get(activity).put(newValue, "PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
            activity.gxhtjSwitch.postDelayed(new ActivityRunnable(activity, 1), 1_000L);
        }
    }

    public final void refreshSettings() {
        // With nothing stored, the default is true, so the switch starts on.
        boolean personalized = AppPreferences.get(app).getBoolean("PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
        String language = null;
        // The listener is removed while setChecked runs, so applying the stored value is not
        // treated as a user change; it is reattached afterwards.
        gxhtjSwitch.setOnCheckedChangeListener(null);
        gxhtjSwitch.setChecked(personalized);
        gxhtjSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 1));

        // Resolve the locales chosen for this app only
        LocaleWrapper locales;
        // From API 33 the locales come from the platform locale manager; earlier versions use the
        // locales stored in AppLocale.requestedLocales. Either path falls back to EMPTY when
        // nothing is available.
        if (Build.VERSION.SDK_INT >= 33) {
            Object localeManager = AppLocale.getLocaleManager();
            if (localeManager != null) {
                LocaleList localeList = LocaleListHelper.getApplicationLocales(localeManager);
                locales = new LocaleWrapper(new PlatformLocaleList(localeList));
            } else {
                locales = LocaleWrapper.EMPTY;
            }
        } else {
            locales = AppLocale.requestedLocales;
            if (locales == null) {
                locales = LocaleWrapper.EMPTY;
            }
        }
        // EMPTY means no app-specific choice, and language stays null.
        if (!LocaleWrapper.EMPTY.equals(locales)) {
            // toLanguageTags joins tags with commas, for example "en-US,fr", so only a single
            // chosen tag can match one language code below.
            language = locales.impl.localeList.toLanguageTags();
        }

        ArrayList languages = ((BCApp) app).getLanguages();
        // With no chosen language the default text is shown; a language with no matching code
        // leaves the text unchanged.
        if (StringUtils.isEmpty(language)) {
            languagesText.setText(R.string.lib_plugins_gsxt);
        } else {
            Iterator it = languages.iterator();
            while (it.hasNext()) {
                LanguageItem languageItem = (LanguageItem) it.next();
                String languageString = languageItem.code;
                // The comparison ignores case, so "en-us" matches a code stored as "en-US".
                if (language.equalsIgnoreCase(languageString)) {
                    languagesText.setText(languageItem.name);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs one second after each resume, posted on the ad container's handler.
        adContainer.postDelayed(new ActivityRunnable(this, 0), 1_000L);
        // Refreshed on every resume, so a language or preference changed elsewhere shows here.
        refreshSettings();
    }

}
