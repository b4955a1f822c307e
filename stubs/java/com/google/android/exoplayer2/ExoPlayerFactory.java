// Stand-in for ExoPlayer: ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector) {
        // Unlike ExoPlayer, ignores context and renderersFactory.
        return new SimpleExoPlayer(trackSelector);
    }
}
