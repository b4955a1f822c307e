// Stand-in for ExoPlayer (shrunk names): DefaultRenderersFactory; the plain player decodes nothing, so it builds no renderer.
package c.d.a.a;

import android.content.Context;

public class i {
    public i(Context context, Object drmSessionManager) {
    }
}
