// Stand-in for ExoPlayer: DefaultRenderersFactory; the plain player decodes nothing, so it builds no renderer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context, Object drmSessionManager) {
    }
}
