/*
 * Plays the stream whose URL arrives in the MOVIE extra in a VideoView, titled with the NAME extra
 * as formatted by TitleFormatter. Back stops playback before the screen closes.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

/** Plays the movie's stream (MOVIE) under its title (NAME). */
public class VOD_player extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_player);
        ((TextView) findViewById(R.id.vod_title)).setText(TitleFormatter.format(getIntent().getStringExtra("NAME")));
        videoView = findViewById(R.id.vod_video);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("MOVIE")));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        videoView.stopPlayback();
        super.onBackPressed();
    }
}
