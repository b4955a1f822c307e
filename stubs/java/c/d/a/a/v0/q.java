// Stand-in for ExoPlayer (shrunk names): DefaultDataSourceFactory; the plain player reads no data.
package c.d.a.a.v0;

import android.content.Context;

public class q implements k.a_2 {
    public q(Context context, String userAgent, Object transferListener) {
    }
}
