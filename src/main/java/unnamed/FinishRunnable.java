/*
 * Posted to end a screen and hand a yes-or-no result to the activity that started it for a result.
 */
package unnamed;

import android.app.Activity;

/**
 * Kind 2: closes a screen, with RESULT_OK when ok is true and RESULT_CANCELED otherwise.
 */
public final class FinishRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final boolean ok;

    public FinishRunnable(int kind, Activity activity, boolean ok) {
        this.kind = kind;
        this.activity = activity;
        this.ok = ok;
    }

    @Override
    public void run() {
        // setResult must come before finish so the result reaches the caller.
        activity.setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
