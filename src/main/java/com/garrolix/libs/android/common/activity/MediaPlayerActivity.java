/*
 * Plays the PLAY_URIS entries in order in one VideoView. onCreate sets up the view and starts at
 * entry 0. The completion listener then moves to playIndex + 1 until the array runs out. playIndex
 * is the only state shared between the listener and play.
 */
package com.garrolix.libs.android.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garrolix.batchrename.android.R;

import unnamed.BaseActivity;

/**
 * Plays the audio or video files of PLAY_URIS one after another, with the system playback controls.
 * TITLE, when given, is the screen title.
 */
public class MediaPlayerActivity extends BaseActivity {
    public ViewGroup adContainer = null;
    public VideoView videoView = null;
    public String[] playUris = null;
    public int playIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_media_player);
        initToolbar();
        String title = getIntent().getStringExtra("TITLE");
        if (title != null) {
            setTitle(title);
        }
        adContainer = findViewById(R.id.ll_ad);
        videoView = findViewById(R.id.vv_player);
        videoView.setMediaController(new MediaController(this));
        // Registered before the first play, so the end of the first file already advances to the
        // next.
        videoView.setOnCompletionListener(mp -> play(playIndex + 1));
        playUris = getIntent().getStringArrayExtra("PLAY_URIS");
        if (playUris == null || playUris.length == 0) {
            showToast(R.string.lib_common_zbdwj);
            finish();
            return;
        }
        play(0);
    }

    public final void play(int index) {
        // Past the last entry, play returns without changing playIndex, so playback stops after
        // the final file.
        if (index >= playUris.length) {
            return;
        }
        playIndex = index;
        videoView.setVideoURI(Uri.parse(playUris[index]));
        videoView.start();
    }
}
