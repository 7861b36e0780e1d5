/*
 * Handles clicks on a shared owner, with kind choosing the action. Kind 0 passes the stored int
 * and the authorization request's state to an authorization handler. Any other kind switches a
 * text reader's page-turn mode. A mode switch saves the choice to shared preferences, sets the
 * live reader settings, rebuilds the page animation and notifies the host.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.garrolix.libs.android.txtreader.main.TxtReaderView;

public final class ReaderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int pageMode;

    public ReaderClickListener(Object owner, int pageMode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.pageMode = pageMode;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.owner;
        int pageMode = this.pageMode;
        switch (kind) {
            case 0:
                {
                    AuthorizationHandler handler = (AuthorizationHandler) owner;
                    Authorization.Request authRequest = handler.request;
                    // A missing request sends null as the state instead of failing.
                    handler.handleAuthorization(pageMode, authRequest != null ? authRequest.state : null);
                    return;
                }
            default:
                {
                    ChapterReaderHost host = (ChapterReaderHost) owner;
                    // A disabled host ignores the click, including the onModeChanged call.
                    if (host.enabled) {
                        // Modes 1, 2 and 3 map to animation arguments 0, 1 and 2; e.g. mode 2
                        // stores 2 in preferences and builds the animation with 1.
                        if (pageMode == 1) {
                            TxtReaderView readerView = host.readerView;
                            SharedPreferences.Editor editor = PreferencesHelper.get(readerView.getContext()).edit();
                            // The key includes a trailing space, so anything reading this
                            // preference must use exactly the same string.
                            editor.putInt("PAGE_SWITCH_SYPE_MODE ", 1);
                            // apply commits in the background; the in-memory reader settings are
                            // set separately on the next line.
                            editor.apply();
                            readerView.getTxtReaderContext().getReaderSettings().pageSwitchMode = 1;
                            readerView.pageAnimation = new PageTurnAnimation(readerView, readerView.topPage, readerView.bottomPage, 0);
                        } else if (pageMode == 2) {
                            TxtReaderView readerView = host.readerView;
                            SharedPreferences.Editor editor = PreferencesHelper.get(readerView.getContext()).edit();
                            editor.putInt("PAGE_SWITCH_SYPE_MODE ", 2);
                            editor.apply();
                            readerView.getTxtReaderContext().getReaderSettings().pageSwitchMode = 2;
                            readerView.pageAnimation = new PageTurnAnimation(readerView, readerView.topPage, readerView.bottomPage, 1);
                        }
                        if (pageMode == 3) {
                            TxtReaderView readerView = host.readerView;
                            SharedPreferences.Editor editor = PreferencesHelper.get(readerView.getContext()).edit();
                            editor.putInt("PAGE_SWITCH_SYPE_MODE ", 3);
                            editor.apply();
                            readerView.getTxtReaderContext().getReaderSettings().pageSwitchMode = 3;
                            readerView.pageAnimation = new PageTurnAnimation(readerView, readerView.topPage, readerView.bottomPage, 2);
                        }
                        // Runs for any pageMode while enabled, even values outside 1 to 3 that
                        // changed nothing above.
                        host.onModeChanged(pageMode);
                    }
                    return;
                }
        }
    }
}
