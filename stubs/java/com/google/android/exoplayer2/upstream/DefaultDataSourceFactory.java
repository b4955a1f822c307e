// Stand-in for ExoPlayer: DefaultDataSourceFactory; the plain player reads no data.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, Object transferListener) {
    }
}
