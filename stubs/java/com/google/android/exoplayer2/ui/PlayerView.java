// Stand-in for ExoPlayer's PlayerView: a black surface that holds the player. It draws no video;
// turning the controller off hides it and tells the visibility listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.d.a.a.j0;

public class PlayerView extends FrameLayout {
    private f_2.c_2 controllerVisibilityListener;
    private j0 player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setControllerVisibilityListener(f_2.c_2 listener) {
        controllerVisibilityListener = listener;
    }

    public void setUseController(boolean useController) {
        if (!useController && controllerVisibilityListener != null) {
            controllerVisibilityListener.a(View.GONE);
        }
    }

    public void setPlayer(j0 player) {
        this.player = player;
    }
}
