// Stand-in for ExoPlayer (shrunk names): EventLogger: logs the player's state changes.
package c.d.a.a.w0;

import android.util.Log;

public class m {
    public m(c.d.a.a.u0.c_2 trackSelector) {
    }

    public void a(boolean playWhenReady, int playbackState) {
        Log.d("EventLogger", "state [" + playWhenReady + ", " + playbackState + "]");
    }
}
