// Stand-in for ExoPlayer (shrunk names): ExoPlaybackException.
package c.d.a.a;

public class j extends Exception {
}
