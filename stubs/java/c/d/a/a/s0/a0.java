// Stand-in for ExoPlayer (shrunk names): TrackGroupArray; b is its length.
package c.d.a.a.s0;

public class a0 {
    public final int b;

    public a0(int length) {
        b = length;
    }
}
