// Stand-in for ExoPlayer (shrunk names): PlaybackParameters.
package c.d.a.a;

public class y {
}
