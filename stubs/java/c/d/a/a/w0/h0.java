// Stand-in for ExoPlayer (shrunk names): Util.
package c.d.a.a.w0;

import android.content.Context;
import android.os.Build;

public final class h0 {
    /** getUserAgent. */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
