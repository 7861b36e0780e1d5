/*
 * Click handler of an order row. It puts the order's post code on the clipboard as plain text and
 * shows a short toast, using the adapter only for its context.
 */
package com.garrolix.libs.android.plugins.mall.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.mall.bean.ScoreOrder;

import unnamed.BaseBinder;

/** Copies an order's tracking number to the clipboard. */
public final class CopyPostCodeClickListener implements View.OnClickListener {

    public final BaseBinder adapter;
    public final ScoreOrder order;

    public CopyPostCodeClickListener(BaseBinder adapter, ScoreOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "postCode" is only the clip's description. The order is read at click time, so
        // the postCode it holds then is what gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("postCode", order.postCode));
        Toast.makeText(adapter.context, R.string.lib_plugins_yfzdh, Toast.LENGTH_SHORT).show();
    }
}
