/*
 * One listener class serves every clickable part of the account centre header, and the mode chosen
 * at construction selects the branch in onClick. Most branches first send guests to login. The
 * sign-in branch posts a request whose reply is handled by IntResultCallback with the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.HashMap;

/**
 * Clicks of the account centre's header: 0/1/2 avatar, nickname, id (profile or login), 3 login,
 * 4 earn points (daily sign-in), 5 points list, 6 membership, 7 the score ad.
 */
public final class AccountCenterClickListener implements View.OnClickListener {
    public final UnifyAccountCenterActivity activity;
    public final int mode;

    public AccountCenterClickListener(UnifyAccountCenterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        UnifyAccountCenterActivity a = activity;
        // Modes 0 to 6 are listed, so 7 and any other value fall to the default branch.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                a.onProfileClick();
                return;
            case 3:
                a.goLogin();
                return;
            case 4: {
                // Guests are sent to login before any request is made.
                if (a.app.isGuest()) {
                    a.goLogin();
                    return;
                }
                // A cached reward ad is only offered after the sign-in; the ad stand-in never has one,
                // so the button then stays disabled (refreshUserInfo).
                if (a.app.accountInfo.signedIn) {
                    return;
                }
                // The request's headers and device info come from this RequestParams.
                RequestParams urp = new RequestParams(2, a.app, null);
                HashMap<String, Object> params = new HashMap<>();
                params.put("deviceInfo", urp.getDeviceInfo());
                // The body carries the device info and the account id read from the app's account
                // info.
                params.put("accountId", a.app.accountInfo.id);
                // The progress dialog is shown before the post starts.
                a.showProgressDialog();
                // The reply passes through ApiResponseCallback mode 4 to IntResultCallback mode 0
                // with this activity.
                HttpClient.post(ApiUrls.buildUrl(a, new StringBuilder(), ApiUrls.SCORE_SIGN_IN), urp.getHeaders(), params,
                        new ApiResponseCallback(4, new IntResultCallback(a, 0)));
                return;
            }
            case 5:
                // Applies the same guest check as sign-in before opening the points list.
                if (a.app.isGuest()) {
                    a.goLogin();
                } else {
                    a.startActivity(new Intent(a, UnifyScoreListActivity.class));
                }
                return;
            case 6:
                if (a.app.isGuest()) {
                    a.goLogin();
                } else {
                    a.startActivity(new Intent(a, UnifyPayVipActivity.class));
                }
                return;
            default:
                // Opens the score ad through the activity's scoreAdHelper.
                AdItem.open(a, a.scoreAdHelper);
                return;
        }
    }
}
