// Stand-in for ExoPlayer: MetadataOutput.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
