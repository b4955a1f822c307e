// Stand-in for ExoPlayer (shrunk names): MediaSource, with its MediaPeriodId a_2.
package c.d.a.a.s0;

public interface s {
    class a_2 {
    }
}
