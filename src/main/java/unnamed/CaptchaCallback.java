/*
 * Carries both the captcha's result and the end of an upload chain in one callback type.
 * onComplete defaults to doing nothing, so captcha users need only implement onResult.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Result of the captcha dialog: (true, captchaData) when solved, (true, null) when the user closed
 * it, (false, message) when there is no captcha service. The complaint screen's upload chain also
 * reports its end through it (onComplete: the uploaded files' keys).
 */
public interface CaptchaCallback {
    void onResult(boolean ok, String data);

    default void onComplete(ArrayList<String> keys, boolean ok) {
    }
}
