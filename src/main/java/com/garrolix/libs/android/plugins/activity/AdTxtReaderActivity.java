package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import com.garrolix.batchrename.android.R;

import unnamed.ReaderRunnable;
import unnamed.TxtReaderBaseActivity;

public class AdTxtReaderActivity extends TxtReaderBaseActivity {

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume posts ReaderRunnable mode 0 after 1 000 ms. Creation posts mode 1 only
        // once, after 30 000 ms.
        readerView.postDelayed(new ReaderRunnable(this, 0), 1000);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_xgm_txtreader_activity_txt_viewer);
        this.readerHost.load();
        // readerHost.view is only available after load. It has to be assigned before the delayed
        // post below uses it.
        this.readerView = readerHost.view;
        this.readerView.postDelayed(new ReaderRunnable(this, 1), 30000);
    }

}
