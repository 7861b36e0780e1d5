/*
 * Builds its radio buttons once, in the constructor, from PaymentManager's list of method codes.
 * Each button gets its label and icon from the code's prefix and keeps the code as its tag.
 * getPayMethod reads the tag of the checked button, and the change listener passes that same code
 * to the registered listener.
 */
package com.garrolix.libs.android.plugins.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrolix.batchrename.android.R;

import java.util.List;

import unnamed.PaymentManager;

/**
 * The pay method choice: one radio button per method the config enables, the first one checked.
 */
public class PaymentsLayout extends RadioGroup {

    /** Told the method code whenever the choice changes. */
    public interface OnPayMethodChangedListener {
        void onPayMethodChanged(String payMethod);
    }

    /**
     * While this is null, changes go unreported; set it through setOnPayMethodChangedListener.
     */
    public OnPayMethodChangedListener listener = null;

    public PaymentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The list's order becomes the buttons' order, so its first entry is the default choice.
        List<String> payments = PaymentManager.getInstance().getPayments();
        for (String payMethod : payments) {
            RadioButton button = new RadioButton(context);
            // RadioGroup tracks its checked button by view id, so each generated button needs a
            // unique id.
            button.setId(generateViewId());
            button.setTag(payMethod);
            button.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.lib_plugins_payment_padding));
            // Matched by prefix, so both "WECHAT_APP" and "WX_MINI_APP" get the WeChat label and
            // icon.
            if (payMethod.startsWith("WECHAT") || payMethod.startsWith("WX")) {
                button.setText(R.string.lib_plugins_wxzf);
                button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lib_plugins_icon_weixin, 0, 0, 0);
            } else if (payMethod.startsWith("ALIPAY")) {
                button.setText(R.string.lib_plugins_zfbzf);
                button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lib_plugins_icon_alipay, 0, 0, 0);
            } else {
                button.setText(R.string.lib_plugins_ggzf);
                button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lib_plugins_icon_google, 0, 0, 0);
            }
            addView(button);
        }
        // With no enabled methods nothing is checked, and getPayMethod returns null.
        if (getChildCount() > 0) {
            check(getChildAt(0).getId());
        }
        // Registered after the first button is checked, so the default choice is never reported to
        // the listener.
        setOnCheckedChangeListener((group, checkedId) -> {
            // RadioGroup passes -1 when the selection is cleared, and that case is not reported.
            if (listener != null && checkedId != -1) {
                listener.onPayMethodChanged(getPayMethod());
            }
        });
    }

    /** The checked method's code, or null when none is enabled. */
    public String getPayMethod() {
        // With no checked button the id is -1, which findViewById does not match, so the result is
        // null.
        RadioButton checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    public void setOnPayMethodChangedListener(OnPayMethodChangedListener listener) {
        this.listener = listener;
    }
}
