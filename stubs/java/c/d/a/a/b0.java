// Stand-in for ExoPlayer (shrunk names): the default methods of Player.EventListener, which do nothing.
package c.d.a.a;

public final class b0 {
    public static void a(a0.b_2 listener) {
    }

    public static void a(a0.b_2 listener, int reason) {
    }

    public static void a(a0.b_2 listener, k0 timeline, Object manifest, int reason) {
    }

    public static void a(a0.b_2 listener, y parameters) {
    }

    public static void a(a0.b_2 listener, boolean isLoading) {
    }

    public static void b(a0.b_2 listener, boolean shuffleModeEnabled) {
    }
}
