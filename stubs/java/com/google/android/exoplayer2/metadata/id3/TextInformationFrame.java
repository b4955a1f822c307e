// Stand-in for ExoPlayer: TextInformationFrame, an ID3 text frame.
package com.google.android.exoplayer2.metadata.id3;

import com.google.android.exoplayer2.metadata.Metadata;

public class TextInformationFrame implements Metadata.Entry {
    public final String description;
    public final String value;

    /**
     * Takes no frame id, unlike ExoPlayer.
     */
    public TextInformationFrame(String description, String value) {
        this.description = description;
        this.value = value;
    }
}
