/*
 * Shows a text reader: initContent loads readerHost and keeps its view, ReaderRunnable mode 1 is
 * posted after 30 s, and mode 0 one second after each resume.
 */
package com.garrolix.batchrename.android.activity;

import android.os.Bundle;

import com.garrolix.batchrename.android.R;

import unnamed.TxtReaderBaseActivity;
import unnamed.ReaderRunnable;

public class BrTxtReaderActivity extends TxtReaderBaseActivity
{
    @Override
    public final void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_xgm_txtreader_activity_txt_viewer);
        readerHost.load();
        readerView = readerHost.view;
        // onResume posts on readerView, which only initContent assigns.
        readerView.postDelayed(new ReaderRunnable(this,1),30000);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        readerView.postDelayed(new ReaderRunnable(this,0),1000);
    }

}
