/*
 * Toggles inline playback with one MediaPlayer shared by all instances through static fields. run
 * always stops what is playing first, and starts this material only if its view was not the one
 * playing, so a second tap on the same button just stops. Completion also calls stop, which puts
 * the play label back.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

/**
 * Mode 1: plays a material inline, its play button becoming a stop button; tapping again, or
 * playing another one, stops it.
 */
public final class PlayRunnable implements Runnable {

    /**
     * Static, so only one material plays at a time across all rows.
     */
    public static MediaPlayer player = null;
    public static TextView playingView = null;

    public final int mode;
    public final AdMediaMaterialLibrayActivity activity;
    public final TextView view;
    public final MaterialItem materialItem;

    public PlayRunnable(int mode, AdMediaMaterialLibrayActivity activity, TextView view, MaterialItem materialItem) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.materialItem = materialItem;
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingView != null) {
            playingView.setText(R.string.lib_plugins_bf);
            playingView = null;
        }
    }

    @Override
    public void run() {
        // Checked before stop() clears playingView; afterwards the comparison would always be
        // false.
        boolean wasPlaying = playingView == view;
        stop();
        if (wasPlaying) {
            return;
        }
        // materialItem.file must already point at a local file; a null return from create means it
        // cannot be played.
        player = MediaPlayer.create(activity, Uri.fromFile(materialItem.file));
        if (player == null) {
            activity.showToast(R.string.lib_plugins_wfbf);
            return;
        }
        player.setOnCompletionListener(mp -> stop());
        player.start();
        playingView = view;
        view.setText(R.string.lib_plugins_tz);
    }
}
