/*
 * Checks that Radio plays the tapped station and releases the previous player, both when another
 * station starts and when the screen pauses. ShadowMediaPlayer needs media info registered for a
 * data source before a player can prepare it, so both station URLs on the test server are added
 * first. The test reads the private mediaPlayer field by reflection to see which player is
 * current.
 */
package com.brivetor.neox;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web Radio. */
public class RadioTest extends AppCase {

    @Test
    public void aTapPlaysThatStationAndStopsTheOneBefore() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/radio/jazz.mp3"), new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/radio/news.mp3"), new ShadowMediaPlayer.MediaInfo());
        ActivityController<Radio> controller = Robolectric.buildActivity(Radio.class, account(Radio.class)).setup();
        Radio radio = controller.get();
        ListView stations = radio.findViewById(R.id.list_radios);
        // The station list loads from the server in the background; two stations are expected.
        waitFor(() -> stations.getAdapter().getCount() == 2);
        stations.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer jazz = ReflectionHelpers.getField(radio, "mediaPlayer");
        assertTrue(jazz.isPlaying());
        assertEquals(DataSource.toDataSource(server.url() + "/radio/jazz.mp3"), shadowOf(jazz).getDataSource());
        // The label names the station now playing.
        assertEquals("Playing : Jazz Radio", ((TextView) radio.findViewById(R.id.radio_playing)).getText().toString());
        stations.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second station releases the first player, whose shadow state becomes END,
        // and a new player takes the field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(jazz).getState());
        MediaPlayer news = ReflectionHelpers.getField(radio, "mediaPlayer");
        assertTrue(news.isPlaying());
        // Pausing releases the current player and sets the field to null.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(news).getState());
        assertNull(ReflectionHelpers.getField(radio, "mediaPlayer"));
        controller.destroy();
    }
}
