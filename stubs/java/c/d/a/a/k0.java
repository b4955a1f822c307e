// Stand-in for ExoPlayer (shrunk names): Timeline.
package c.d.a.a;

public class k0 {
}
