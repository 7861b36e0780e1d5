/*
 * One radio-group listener shared by several screens and dialogs. Mode decides how target is cast
 * and which field or view follows the checked button. Each branch stores the choice on the target,
 * then triggers that target's own redraw so the preview or list matches at once.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/**
 * 0 material subtype filter; 1 delete type of the remove dialog; 2 and 3 name or number/date first
 * in the serial and time dialogs; 4 number position in the rename dialog; 5 and 6 phone or email in
 * register and reset password; 7 exchange or pay in the mall cart.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    /**
     * Typed Object, so the caller must pass the class its mode expects, or the cast in
     * onCheckedChanged throws.
     */
    public final Object target;

    public RadioCheckListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: {
                // The checked button's tag is its subtype (0 = all).
                AdMediaMaterialLibrayActivity activity = (AdMediaMaterialLibrayActivity) target;
                View button = group.findViewById(checkedId);
                // A missing button falls back to 0. A button whose tag is null or not an Integer
                // throws.
                activity.filterType = button == null ? 0 : (Integer) button.getTag();
                activity.refreshList();
                return;
            }
            case 1:
                ((FileDeleteDialog) target).updateDeleteTypeViews();
                return;
            case 2:
            // Modes 2 and 3 share one path because both use DemoWatermarkDialog. Checking
            // rb_name_first turns the prefix on; any other button turns it off.
            case 3: {
                DemoWatermarkDialog dialog = (DemoWatermarkDialog) target;
                dialog.prefixEnabled = checkedId == R.id.rb_name_first;
                dialog.updateText();
                return;
            }
            case 4: {
                RenameDialog dialog = (RenameDialog) target;
                // Only rb_value_first puts the number first.
                dialog.numberFirst = checkedId == R.id.rb_value_first;
                dialog.updateDemo();
                return;
            }
            case 5:
                ((UnifyRegisterActivity) target).accountIdInput.setHint(checkedId == R.id.rg_email ? R.string.lib_plugins_yxdz : R.string.lib_plugins_sjhm);
                return;
            case 6:
                ((UnifyResetPwdActivity) target).accountIdInput.setHint(checkedId == R.id.rb_email ? R.string.lib_plugins_yxdz : R.string.lib_plugins_sjhm);
                return;
            // Mode 7 and any other unmatched value land here. Exchange hides the payment choices
            // and pay shows them, then the goods are bound again for the new choice.
            default: {
                UnifyScoreMallCartActivity activity = (UnifyScoreMallCartActivity) target;
                activity.isExchange = checkedId == R.id.rb_exchange;
                activity.paymentsLayout.setVisibility(activity.isExchange ? View.GONE : View.VISIBLE);
                activity.bindGoods();
            }
        }
    }
}
