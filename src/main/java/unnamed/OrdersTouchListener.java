/*
 * Gives the orders button press feedback by raising its alpha from 0.5 to 1 while it is held and
 * restoring it on release or cancel. It opens the order history screen when the touch ends with
 * ACTION_UP. Every event is reported as consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyScoreMallOrderActivity;

/** The mall's orders button (mode 1): full opacity while pressed, opens the mall order history. */
public final class OrdersTouchListener implements View.OnTouchListener {

    public final UnifyScoreMallActivity activity;
    public final int mode;

    public OrdersTouchListener(UnifyScoreMallActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN is what makes the view deliver the later UP or CANCEL
            // to this listener.
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(1f);
                return true;
            // Any ACTION_UP opens the screen; the release position is not checked.
            case MotionEvent.ACTION_UP:
                view.setAlpha(0.5f);
                activity.startActivity(new Intent(activity, UnifyScoreMallOrderActivity.class));
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(0.5f);
                return true;
            default:
                return true;
        }
    }
}
