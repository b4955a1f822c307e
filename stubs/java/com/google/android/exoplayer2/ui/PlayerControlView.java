// Stand-in for ExoPlayer: PlayerControlView, holding its VisibilityListener.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
