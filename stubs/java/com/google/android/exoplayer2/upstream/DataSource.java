// Stand-in for ExoPlayer: DataSource, with its Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
