// Stand-in for ExoPlayer's PlayerView: a black surface that holds the player. It draws no video;
// turning the controller off hides it and tells the visibility listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private PlayerControlView.VisibilityListener controllerVisibilityListener;
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void setUseController(boolean useController) {
        if (!useController && controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(View.GONE);
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
