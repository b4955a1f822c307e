/*
 * Drives the bouquet and channel screen end to end. Each test builds the screen with the account
 * extras and waits for three bouquets, then taps rows, presses remote keys, and reads back views,
 * the player's media URI, and the favourites and locks tables. Every helper that triggers posted
 * work idles the main looper, so that work runs before the checks. The controller is destroyed
 * after each test.
 */
package com.brivetor.neox;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bouquet IPTV (List_epg_player_exo), started as the menu starts it. */
public class BouquetTest extends AppCase {
    /**
     * Kept so that close can end the screen after each test, and so that a test can destroy the
     * screen and open it again.
     */
    private ActivityController<List_epg_player_exo> controller;
    private List_epg_player_exo screen;

    /**
     * Starts the screen as the menu does, with the account extras, and runs it through create,
     * start and resume. It then waits until the bouquet list holds the three rows every test
     * expects.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(List_epg_player_exo.class, account(List_epg_player_exo.class)).setup();
        screen = controller.get();
        waitFor(() -> list(R.id.listview_pack).getAdapter().getCount() == 3);
    }

    @After
    public void close() {
        // Ends the screen's lifecycle before the next test builds a new one.
        controller.destroy();
    }

    private ListView list(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * With a null view, performItemClick calls the list's item-click listener directly. Idling
     * afterwards runs anything that listener posted to the main thread.
     */
    private void click(int listId, int position) {
        list(listId).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the bouquet at the given position and waits until its channel list holds exactly count
     * rows.
     */
    private void openChannels(int bouquet, int count) throws Exception {
        click(R.id.listview_pack, bouquet);
        waitFor(() -> list(R.id.listview_channels).getAdapter().getCount() == count);
    }

    /**
     * Calls the channel list's long-click listener directly, handing it a row that the adapter
     * builds fresh for that position.
     */
    private void longClick(int position) {
        ListView channels = list(R.id.listview_channels);
        channels.getOnItemLongClickListener().onItemLongClick(channels,
                channels.getAdapter().getView(position, null, channels), position, 0);
    }

    /**
     * Sends only the key-down event, then idles so the screen's reaction has run before the next
     * check.
     */
    private void press(int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Channel channel(int position) {
        return (Channel) list(R.id.listview_channels).getAdapter().getItem(position);
    }

    /**
     * Reads the URI of the media source through the private fields player and mediaSource. An
     * empty string means no stream has been handed to the player.
     */
    private String playing() {
        Object player = ReflectionHelpers.getField(screen, "player");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(player, "mediaSource"), "uri").toString();
    }

    /** The player reports a playback error to the screen. */
    private void playbackFails() {
        // Copies the listener list with toArray before notifying, so a listener that changes the
        // list during onPlayerError cannot disturb the loop.
        for (Object listener : ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "player"), "listeners")).toArray()) {
            ((Player.EventListener) listener).onPlayerError(new ExoPlaybackException());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnAChannelPlaysItAndFillsTheEpg() throws Exception {
        open();
        assertEquals("Favorites", ((Bouquet) list(R.id.listview_pack).getAdapter().getItem(0)).getName());
        // The session report runs on its own thread, so the test waits until the server has
        // recorded the four account values joined by spaces.
        waitFor(() -> server.sessions.contains("1234 00:11:22:33:44:55 serial7 box_2"));
        openChannels(1, 3);
        click(R.id.listview_channels, 0);
        // The played URI is the channel's URL on the test server, with the activation code as its
        // query.
        assertEquals(server.url() + "/live/world.ts?code=1234", playing());
        assertEquals("1. World News", text(R.id.channel_name_epg));
        assertEquals("Morning Report", text(R.id.textView_current_info));
        // Only the HH:mm shape is checked, because the time shown depends on the local clock and
        // time zone.
        assertTrue(text(R.id.textView_current_time_start).matches("\\d\\d:\\d\\d"));
        assertEquals("Weather", text(R.id.textView_next_info_fullscreen));
        assertEquals(View.GONE, visibility(R.id.relative_layout_buffering));
        assertEquals("loading", text(R.id.progressBar_error_message));
        assertEquals(View.VISIBLE, visibility(R.id.container_list));
        // A second tap on the channel that is playing hides the list and shows the fullscreen
        // guide.
        click(R.id.listview_channels, 0);
        assertEquals(View.GONE, visibility(R.id.container_list));
        assertEquals(View.VISIBLE, visibility(R.id.epg_fullscreen));
    }

    /**
     * Builds today's date at the given local hour and minute, as epoch seconds in a string.
     * Seconds and milliseconds stay those of the current time, so only hour and minute are fixed.
     */
    private static String at(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return String.valueOf(time.getTimeInMillis() / 1000);
    }

    @Test
    public void epgProgressIsTheElapsedShareOfTheProgramme() throws Exception {
        open();
        ProgressBar progress = screen.findViewById(R.id.progressBar_epg_00_fullscreen);
        // nowTime is set directly as HH:mm text, so the progress depends on it rather than on the
        // clock.
        screen.nowTime = "10:20";
        screen.updateFullscreenEpg("News", "Weather", at(10, 0), at(11, 0), at(11, 0), at(11, 30));
        // For example, 10:00 to 11:00 spans 60 minutes, 10:20 is 20 minutes in, and 20 of 60 gives
        // 33 percent.
        assertEquals(33, progress.getProgress());
        assertEquals("10:00", text(R.id.textView_current_time_start_fullscreen));
        screen.nowTime = "11:05";
        screen.updateFullscreenEpg("News", "", at(10, 0), at(11, 0), "", "");
        // At 11:05 the programme ended at 11:00, and the bar stops at 100 rather than going beyond
        // it.
        assertEquals(100, progress.getProgress());
        // Empty next-programme fields show no_info and the placeholder time " 00 : 00".
        assertEquals(screen.getString(R.string.no_info), text(R.id.textView_next_info_fullscreen));
        assertEquals(" 00 : 00", text(R.id.textView_next_time_start_fullscreen));
    }

    @Test
    public void keysZapInFullscreenPageTheListAndStepBack() throws Exception {
        open();
        openChannels(1, 3);
        click(R.id.listview_channels, 0);
        // The focused list takes up and down itself; left and right page it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right moves the selection from row 0 to row 2 and left brings it back to 0.
        assertEquals(2, list(R.id.listview_channels).getSelectedItemPosition());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, list(R.id.listview_channels).getSelectedItemPosition());
        // Menu hides the list and leaves the fullscreen view, where the arrow keys change the
        // channel.
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, visibility(R.id.container_list));
        // Up moves from channel 1 to channel 2 and plays it. City News has no guide data, so
        // no_info is shown.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("2. City News", text(R.id.channel_name_epg_fullscreen));
        assertEquals(screen.getString(R.string.no_info), text(R.id.textView_current_info_fullscreen));
        assertTrue(playing().endsWith("/live/city.ts?code=1234"));
        // Down returns to channel 1, and left then wraps back to channel 3. Right wraps forward to
        // channel 1, so left and right zap with wrap-around at both ends.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("3. Business", text(R.id.channel_name_epg_fullscreen));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("1. World News", text(R.id.channel_name_epg_fullscreen));
        // Back steps out one level at a time: from fullscreen to the list, from the channels to
        // the bouquets, and from the bouquets to the menu, after which the screen is finishing.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, visibility(R.id.container_list));
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, visibility(R.id.listview_pack));
        assertEquals(View.GONE, visibility(R.id.listview_channels));
        press(KeyEvent.KEYCODE_BACK);
        // started returns the next intent the screen launched, which here must be the menu.
        assertEquals(Choose_slider.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The rows of the track dialog that a tap on the control button opens. */
    private String tracks(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup rows = (ViewGroup) shadowOf(dialog).getView();
        StringBuilder shown = new StringBuilder(shadowOf(dialog).getTitle());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Hidden rows are skipped, so the string lists only the choices the user can see.
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.append(", ").append(((CheckedTextView) rows.getChildAt(i)).getText());
            }
        }
        dialog.dismiss();
        return shown.toString();
    }

    @Test
    public void okInFullscreenShowsTheAudioAndSubtitleTracks() throws Exception {
        open();
        View window = screen.getWindow().getDecorView();
        // A remote's first key takes the TV's window out of touch mode.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(window, "getViewRootImpl"),
                "ensureTouchMode", ClassParameter.from(boolean.class, false));
        openChannels(1, 3);
        click(R.id.listview_channels, 0);
        // Two taps on the same channel: the first plays it and the second goes fullscreen, where
        // the controls start hidden.
        click(R.id.listview_channels, 0);
        assertEquals(View.GONE, visibility(R.id.controls_root));
        // The centre key in fullscreen shows the controls: one button for audio tracks and one for
        // subtitles, each offering Disable plus the stream's single track.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        ViewGroup controls = screen.findViewById(R.id.controls_root);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(2, controls.getChildCount());
        assertEquals("Audio, Disable, Track 1", tracks(controls.getChildAt(0)));
        assertEquals("Subtitles, Disable, Track 1", tracks(controls.getChildAt(1)));
        // Back closes the controls first, and only a second Back returns to the list.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, visibility(R.id.controls_root));
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, visibility(R.id.container_list));
    }

    @Test
    public void subBouquetsListTheirChannelsAndBackStepsThroughThem() throws Exception {
        open();
        click(R.id.listview_pack, 2);
        // The bouquet at position 2 opens a second list of two sub-bouquets instead of channels.
        waitFor(() -> list(R.id.listview_pack_2).getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, visibility(R.id.listview_pack_2));
        click(R.id.listview_pack_2, 1);
        waitFor(() -> list(R.id.listview_channels).getAdapter().getCount() == 1);
        assertEquals("Laugh TV", channel(0).getName());
        // The group label is the group_only string, then " : ", then the sub-bouquet's name.
        assertEquals(screen.getString(R.string.group_only) + " : Comedy", text(R.id.groupe_epg));
        // Back returns from the channels to the sub-bouquets, then to the top bouquets, and the
        // test waits for those three rows again.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, visibility(R.id.listview_pack_2));
        press(KeyEvent.KEYCODE_BACK);
        waitFor(() -> list(R.id.listview_pack).getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, visibility(R.id.listview_pack));
    }

    @Test
    public void favouritesAreKeptAndListedUnderFavorites() throws Exception {
        // Fills the locks table with 51 rows for unrelated names before the screen opens, so the
        // favourite path runs alongside more than 50 locks.
        for (int i = 0; i <= 50; i++) {
            new LocksDb(app).insert("Other " + i);
        }
        open();
        openChannels(1, 3);
        // A long press shows the options panel, and adding a favourite switches that row's star at
        // once.
        longClick(0);
        assertEquals(View.VISIBLE, visibility(R.id.linearLayout_options));
        screen.findViewById(R.id.btn_add_favorite).performClick();
        assertEquals(R.drawable.star_fully, channel(0).getFavoriteImage());
        press(KeyEvent.KEYCODE_BACK);
        // Destroying and reopening makes the screen read the favourite back from the database.
        controller.destroy();
        open();
        openChannels(1, 3);
        assertEquals(R.drawable.star_fully, channel(0).getFavoriteImage());
        assertEquals(R.drawable.star_empty, channel(1).getFavoriteImage());
        press(KeyEvent.KEYCODE_BACK);
        // Taps Favorites without idling and sleeps 500 ms, so the next check runs while loading
        // may still be under way.
        list(R.id.listview_pack).performItemClick(null, 0, 0);
        Thread.sleep(500);
        // The list is told of every change that its adapter shows.
        assertEquals(list(R.id.listview_channels).getCount(), list(R.id.listview_channels).getAdapter().getCount());
        waitFor(() -> list(R.id.listview_channels).getAdapter().getCount() == 1);
        // The favourite row carries the name and URL stored when it was added, which match the
        // original channel.
        assertEquals("World News", channel(0).getName());
        assertEquals(server.url() + "/live/world.ts?code=1234", channel(0).getUrl());
        click(R.id.listview_channels, 0);
        click(R.id.listview_channels, 0);
        // With a single favourite, Up in fullscreen stays on World News.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("1. World News", text(R.id.channel_name_epg_fullscreen));
        press(KeyEvent.KEYCODE_BACK);
        longClick(0);
        assertEquals(View.VISIBLE, visibility(R.id.btn_supp_favorite));
        screen.findViewById(R.id.btn_supp_favorite).performClick();
        // Removing the favourite empties the favorites table, which a fresh FavoritesDb on the
        // same database confirms.
        assertEquals(0, new FavoritesDb(screen).getAll().getCount());
    }

    @Test
    public void aLockedChannelPlaysOnlyWithThePassword() throws Exception {
        // Puts the password in MyPrefs under STORAGE_PASSWORD before opening, the same place
        // Settings saves it.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("STORAGE_PASSWORD", "4321").commit();
        open();
        openChannels(1, 3);
        // Locks channel 1, City News, and its lock icon changes at once.
        longClick(1);
        assertTrue(screen.findViewById(R.id.btn_add_lock).isEnabled());
        screen.findViewById(R.id.btn_add_lock).performClick();
        assertEquals(R.drawable.lock_fully, channel(1).getLockImage());
        // Tapping a locked channel shows the password panel and hands no stream to the player.
        click(R.id.listview_channels, 1);
        assertEquals(View.VISIBLE, visibility(R.id.relative_password_lock));
        assertEquals("", playing());
        // Neither a player error nor a pause and resume may start the locked channel without the
        // password.
        playbackFails();
        assertEquals("", playing());
        controller.pause().resume();
        assertEquals("", playing());
        EditText password = screen.findViewById(R.id.password_lock);
        // A wrong password shows the toast, whose text ends in a space, and still plays nothing.
        password.setText("0000");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Password incorrect ", ShadowToast.getTextOfLatestToast());
        assertEquals("", playing());
        // The right password plays city.ts with the activation code.
        password.setText("4321");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(playing().endsWith("/live/city.ts?code=1234"));
        press(KeyEvent.KEYCODE_BACK);
        // Removing the lock also asks for the password. Afterwards the icon is empty and the locks
        // table has no rows.
        longClick(1);
        screen.findViewById(R.id.btn_supp_lock).performClick();
        password.setText("4321");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(R.drawable.lock_empty, channel(1).getLockImage());
        assertEquals(0, new LocksDb(screen).getAll().getCount());
    }
}
