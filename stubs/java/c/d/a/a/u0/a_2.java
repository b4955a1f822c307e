// Stand-in for ExoPlayer (shrunk names): AdaptiveTrackSelection, with its Factory a_3.
package c.d.a.a.u0;

public class a_2 {
    public static class a_3 {
    }
}
