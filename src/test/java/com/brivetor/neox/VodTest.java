/*
 * Tests the video-on-demand chain: the movie list, a movie's page and the player, each started
 * from the intent the screen before it produced. Also covers the toast shown when the list fails
 * to load, and TitleFormatter's cleanup of raw titles.
 */
package com.brivetor.neox;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video on demand: Vod_main_2, Movie and VOD_player. */
public class VodTest extends AppCase {

    @Test
    public void aMovieOfTheListPlaysFromItsPage() throws Exception {
        Vod_main_2 vod = Robolectric.buildActivity(Vod_main_2.class, account(Vod_main_2.class)).setup().get();
        ListView movies = vod.findViewById(R.id.list_movies);
        // Movies load from the server in the background; two are expected.
        waitFor(() -> movies.getAdapter().getCount() == 2);
        // The list holds Bouquet objects, and item 1 is Night Train.
        assertEquals("Night Train", ((Bouquet) movies.getAdapter().getItem(1)).getName());
        movies.performItemClick(null, 0, 0);
        Intent page = started(vod);
        assertEquals("1234", page.getStringExtra("ACTIVECODE"));
        // The page is built from the intent the list started, so the tapped movie's data reaches
        // it.
        Movie movie = Robolectric.buildActivity(Movie.class, page).setup().get();
        assertEquals("The Long Road", ((TextView) movie.findViewById(R.id.textView_image_name)).getText().toString());
        assertTrue(((TextView) movie.findViewById(R.id.textView_description_edit)).getText().toString()
                .contains("Two friends cross the country."));
        movie.findViewById(R.id.play_button).performClick();
        Intent play = started(movie);
        VOD_player player = Robolectric.buildActivity(VOD_player.class, play).setup().get();
        assertEquals("The Long Road", ((TextView) player.findViewById(R.id.vod_title)).getText().toString());
        VideoView video = player.findViewById(R.id.vod_video);
        // The player plays the movie's file from the test server.
        assertEquals(server.url() + "/vod/road.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // Back finishes the player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aFailedLoadShowsAToast() throws Exception {
        app.apiUrl = "http://127.0.0.1:1";
        Robolectric.buildActivity(Vod_main_2.class, account(Vod_main_2.class)).setup();
        // The toast appears only after the request fails in the background, so the test polls for
        // it.
        waitFor(() -> "Error loading !!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void titlesAreTrimmedSpacedAndCapitalised() {
        // Null gives an empty string. Underscores become spaces, the ends are trimmed and each
        // word is capitalised. A double underscore keeps two spaces, e.g. "_the_long__road_"
        // becomes "The Long  Road".
        assertEquals("", TitleFormatter.format(null));
        assertEquals("Night Train", TitleFormatter.format("  night_train "));
        assertEquals("The Long  Road", TitleFormatter.format("_the_long__road_"));
    }
}
