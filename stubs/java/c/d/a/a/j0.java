// Stand-in for ExoPlayer (shrunk names): SimpleExoPlayer, a plain player that decodes nothing. prepare keeps
// the media source and reports buffering (2), the track groups of a plain stream (one video, one audio and
// one text track) through its track selector and onTracksChanged, then ready (3), to its listeners; release
// stops it and forgets the tracks.
package c.d.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class j0 {
    /** The renderers that the default renderers factory builds: video, audio, text, metadata. */
    private static final int[] RENDERER_TYPES = {2, 1, 3, 4};
    private final List<a0.b_2> listeners = new ArrayList<a0.b_2>();
    private final c.d.a.a.u0.e_2 trackSelector;
    private final Handler handler = new Handler(Looper.myLooper());
    private c.d.a.a.w0.m logger;
    private c.d.a.a.s0.s mediaSource;
    private boolean playWhenReady;
    private int playbackState = 1;

    j0(c.d.a.a.u0.e_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** addListener. */
    public void a(a0.b_2 listener) {
        listeners.add(listener);
    }

    /** addAnalyticsListener. */
    public void a(c.d.a.a.w0.m logger) {
        this.logger = logger;
    }

    /** setPlayWhenReady. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** prepare(mediaSource, resetPosition, resetState). */
    public void a(c.d.a.a.s0.s mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        report(2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One track group each for the video, audio and text renderers, none for metadata.
                trackSelector.a(new c.d.a.a.u0.e_2.a_2(RENDERER_TYPES, new c.d.a.a.s0.a0[]{
                        new c.d.a.a.s0.a0(1), new c.d.a.a.s0.a0(1), new c.d.a.a.s0.a0(1), new c.d.a.a.s0.a0(0)}));
                c.d.a.a.s0.a0 trackGroups = new c.d.a.a.s0.a0(3);
                for (a0.b_2 listener : new ArrayList<a0.b_2>(listeners)) {
                    listener.a(trackGroups, new c.d.a.a.u0.g());
                }
            }
        });
        report(3);
    }

    private void report(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playbackState = state;
                if (logger != null) {
                    logger.a(playWhenReady, state);
                }
                for (a0.b_2 listener : new ArrayList<a0.b_2>(listeners)) {
                    listener.a(playWhenReady, state);
                }
            }
        });
    }

    /** release. */
    public void b() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        trackSelector.a((c.d.a.a.u0.e_2.a_2) null);
        playbackState = 1;
    }

    /** getRendererType. */
    public int b(int index) {
        return RENDERER_TYPES[index];
    }

    /** getPlaybackState. */
    public int t() {
        return playbackState;
    }
}
