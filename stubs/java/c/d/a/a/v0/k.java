// Stand-in for ExoPlayer (shrunk names): DataSource, with its Factory a_2.
package c.d.a.a.v0;

public interface k {
    interface a_2 {
    }
}
