// Stand-in for ExoPlayer's PlayerControlView (shrunk name f_2), holding its VisibilityListener c_2.
package com.google.android.exoplayer2.ui;

public class f_2 {
    public interface c_2 {
        void a(int visibility);
    }
}
