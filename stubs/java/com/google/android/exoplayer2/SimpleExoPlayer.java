// Stand-in for ExoPlayer: SimpleExoPlayer, a plain player that decodes nothing. prepare keeps the media source
// and reports buffering, the track groups of a plain stream (one video, one audio and one text track) through
// its track selector and onTracksChanged, then ready, to its listeners; release stops it and forgets the tracks.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    /** The renderers that the default renderers factory builds. */
    private static final int[] RENDERER_TYPES =
            {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA};
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private final MappingTrackSelector trackSelector;
    private final Handler handler = new Handler(Looper.myLooper());
    private EventLogger logger;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(EventLogger logger) {
        this.logger = logger;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        report(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One track group each for the video, audio and text renderers, none for metadata.
                trackSelector.onSelectionActivated(new MappingTrackSelector.MappedTrackInfo(RENDERER_TYPES,
                        new TrackGroupArray[]{new TrackGroupArray(1), new TrackGroupArray(1), new TrackGroupArray(1),
                                new TrackGroupArray(0)}));
                TrackGroupArray trackGroups = new TrackGroupArray(3);
                for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                    listener.onTracksChanged(trackGroups, new TrackSelectionArray());
                }
            }
        });
        report(STATE_READY);
    }

    private void report(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playbackState = state;
                if (logger != null) {
                    logger.onPlayerStateChanged(playWhenReady, state);
                }
                for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        trackSelector.onSelectionActivated(null);
        playbackState = STATE_IDLE;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public int getPlaybackState() {
        return playbackState;
    }
}
