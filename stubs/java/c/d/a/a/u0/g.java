// Stand-in for ExoPlayer (shrunk names): TrackSelectionArray.
package c.d.a.a.u0;

public class g {
}
