// Stand-in for ExoPlayer: MediaSource, with its MediaPeriodId.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
