/*
 * Builds the about screen: it inflates the layout, sets up the toolbar with title R.string.gywm,
 * shows the app version with a "v" prefix, and gives the terms and privacy views each an
 * AboutUsClickListener. The two listeners differ only in their index, 0 for terms and 1 for
 * privacy.
 */
package com.garrolix.batchrename.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import unnamed.AboutUsClickListener;
import unnamed.AppUtils;

public class BrAboutUsActivity extends BatchRenameBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public ViewGroup adContainer;

    public View termsView = null;
    public View privacyView = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_br_about_us);

        initToolbar();
        setTitle(R.string.gywm);

        adContainer = findViewById(R.id.ll_ad);
        termsView = findViewById(R.id.tv_terms);
        privacyView = findViewById(R.id.tv_privacy);

        TextView versionView = findViewById(R.id.tv_version);
        // A version name of "1.2.0" is shown as "v1.2.0".
        versionView.setText("v".concat(AppUtils.getVersionName(this)));

        termsView.setOnClickListener(new AboutUsClickListener(this, 0));
        privacyView.setOnClickListener(new AboutUsClickListener(this, 1));
    }
}
