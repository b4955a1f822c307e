// Stand-in for ExoPlayer (shrunk names): ExoPlayerFactory.
package c.d.a.a;

import android.content.Context;

public final class l {
    /** newSimpleInstance. */
    public static j0 a(Context context, i renderersFactory, c.d.a.a.u0.c_2 trackSelector) {
        return new j0(trackSelector);
    }
}
