// Stand-in for ExoPlayer: EventLogger, which logs the player's state changes.
package com.google.android.exoplayer2.util;

import android.util.Log;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class EventLogger {
    public EventLogger(MappingTrackSelector trackSelector) {
    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("EventLogger", "state [" + playWhenReady + ", " + playbackState + "]");
    }
}
