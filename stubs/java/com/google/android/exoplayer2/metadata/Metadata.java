// Stand-in for ExoPlayer: Metadata, a list of entries.
package com.google.android.exoplayer2.metadata;

public class Metadata {
    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }

    public interface Entry {
    }
}
