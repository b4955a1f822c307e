// Stand-in for ExoPlayer (shrunk names): Player, with its EventListener b_2.
package c.d.a.a;

public interface a0 {
    interface b_2 {
        void a();

        void a(int reason);

        void a(k0 timeline, Object manifest, int reason);

        void a(j error);

        void a(c.d.a.a.s0.a0 tracks, c.d.a.a.u0.g selections);

        void a(y parameters);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void b(int reason);

        void b(boolean shuffleModeEnabled);
    }
}
