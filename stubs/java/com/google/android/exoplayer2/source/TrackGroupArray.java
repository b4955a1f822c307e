// Stand-in for ExoPlayer: TrackGroupArray, of which only the length is kept.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
    public final int length;

    public TrackGroupArray(int length) {
        this.length = length;
    }
}
