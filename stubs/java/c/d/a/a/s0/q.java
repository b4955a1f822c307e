// Stand-in for ExoPlayer (shrunk names): ExtractorMediaSource: the address of one stream, made by its Factory d_2.
package c.d.a.a.s0;

import android.net.Uri;

public class q implements s {
    private final Uri uri;

    q(Uri uri) {
        this.uri = uri;
    }

    public static class d_2 {
        public d_2(c.d.a.a.v0.k.a_2 dataSourceFactory) {
        }

        /** createMediaSource. */
        public q a(Uri uri) {
            return new q(uri);
        }
    }
}
