/*
 * Robolectric tests that walk the start-up screens in the order the app shows them: the intro
 * clip, the no-connection screen, code entry, the account check and the version check that opens
 * the menu. Each test builds its activity with setup(), then acts through clicks, key or touch
 * events. It then inspects the next started intent, the latest toast and the "MyPrefs"
 * preferences. The network state comes from the shadowed ConnectivityManager, which disconnect()
 * clears. The screens that call the server finish asynchronously, so those tests poll with waitFor
 * until the activity finishes or a dialog appears.
 */
package com.brivetor.neox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intro, No_cnx, Login, Enter, CheckAppVersion and the connectivity receiver: from the launcher to the menu. */
public class FlowTest extends AppCase {

    /**
     * Clearing the active network makes the shadowed ConnectivityManager report no connection,
     * which is how the offline paths are reached.
     */
    private void disconnect() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * These are the preferences where the screens keep ACTIVECODE_SHARE, SERVER_OK and
     * ACCOUNT_VALIDE, so tests can seed them or read them back.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void introSkipsToLoginOnOkAndKeepsSavedFavourites() {
        // One favourite is seeded before the intro runs; the final count of 1 shows that starting
        // the intro and moving on to Login leaves stored favourites untouched.
        new FavoritesDb(app).insert("World News", "u?code=1", "l", "c", "n", "1", "2", "3", "4", null, "h264");
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // The clip is a raw resource, so its URI ends with the resource id.
        assertTrue(shadowOf((VideoView) intro.findViewById(R.id.videoView)).getVideoURIString().endsWith("/" + R.raw.itvtheam));
        // DPAD_CENTER is the remote's OK key and skips the clip.
        intro.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Login.class.getName(), started(intro).getComponent().getClassName());
        // Skipping also finishes the intro.
        assertTrue(intro.isFinishing());
        assertEquals(1, new FavoritesDb(app).getAll().getCount());
    }

    @Test
    public void introWithoutConnectionGoesToNoCnxOnTouchAndClipEnd() {
        // The device is offline before the intro starts, so each way out leads to No_cnx instead
        // of Login.
        disconnect();
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // A tap, seen as ACTION_UP, skips the clip just as OK does.
        intro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(No_cnx.class.getName(), started(intro).getComponent().getClassName());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The end of the clip takes the same offline route; the completion listener is called
        // directly with a null player.
        shadowOf((VideoView) intro.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        assertEquals(No_cnx.class.getName(), started(intro).getComponent().getClassName());
    }

    @Test
    public void noCnxRetriesUntilConnected() {
        No_cnx screen = Robolectric.buildActivity(No_cnx.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default connected network is kept here so it can be restored later.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        disconnect();
        screen.findViewById(R.id.button_retry).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // While offline, retry only shows a toast and starts nothing.
        assertNull(started(screen));
        // Putting the original network back lets the next retry reach Login.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        screen.findViewById(R.id.button_retry).performClick();
        assertEquals(Login.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void loginSendsTheCodeToEnter() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText code = login.findViewById(R.id.editText_login);
        // An empty code is refused with a toast, and no screen starts.
        login.findViewById(R.id.button_login_ok).performClick();
        assertEquals("No data was entred", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        code.setText("99");
        // Cancel clears the typed code.
        login.findViewById(R.id.button_login_cancel).performClick();
        assertEquals("", code.getText().toString());
        code.setText("1234");
        login.findViewById(R.id.button_login_ok).performClick();
        Intent enter = started(login);
        assertEquals(Enter.class.getName(), enter.getComponent().getClassName());
        // The typed code travels to Enter as ACTIVECODE, alongside the UID, SERIAL and MODEL
        // extras.
        assertEquals("1234", enter.getStringExtra("ACTIVECODE"));
        assertTrue(enter.hasExtra("UID") && enter.hasExtra("SERIAL") && enter.hasExtra("MODEL"));
    }

    @Test
    public void loginGoesStraightOnWithASavedValidAccountAndHomeOnBack() {
        // With all three values saved, Login skips the form and forwards the saved code at once.
        prefs().edit().putString("ACTIVECODE_SHARE", "1234").putString("SERVER_OK", "true")
                .putString("ACCOUNT_VALIDE", "true").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("1234", started(login).getStringExtra("ACTIVECODE"));
        // Back on Login starts the home launcher (CATEGORY_HOME).
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(started(login).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void enterShowsTheRefusalAndReturnsToLogin() throws Exception {
        // The account intent carries code 1234, which the server refuses, as the list text checked
        // below shows.
        ActivityController<Enter> controller = Robolectric.buildActivity(Enter.class, account(Enter.class)).setup();
        Enter enter = controller.get();
        // Enter finishes on its own once the reply arrives; waitFor polls until it does.
        waitFor(() -> enter.isFinishing());
        assertEquals(Login.class.getName(), started(enter).getComponent().getClassName());
        ListView results = enter.findViewById(R.id.list_enter);
        assertEquals("The code 1234 has no valid subscription", results.getAdapter().getItem(0).toString());
        // A refusal saves ACCOUNT_VALIDE as false but SERVER_OK as true, because the server did
        // answer.
        assertEquals("false", prefs().getString("ACCOUNT_VALIDE", null));
        assertEquals("true", prefs().getString("SERVER_OK", null));
        // A new Login reads those saved values: it shows "invalid account", prefills the saved
        // code and does not move on.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("invalid account", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", ((EditText) login.findViewById(R.id.editText_login)).getText().toString());
        assertNull(started(login));
        controller.destroy();
    }

    @Test
    public void enterWithoutServerSavesServerNotOk() throws Exception {
        // Nothing answers on port 1 of the loopback address, so the request fails.
        app.apiUrl = "http://127.0.0.1:1";
        Enter enter = Robolectric.buildActivity(Enter.class, account(Enter.class)).setup().get();
        waitFor(() -> enter.isFinishing());
        assertEquals(Login.class.getName(), started(enter).getComponent().getClassName());
        // An unreachable server saves SERVER_OK as false and shows the loading error, yet Enter
        // still returns to Login.
        assertEquals("false", prefs().getString("SERVER_OK", null));
        assertEquals("Error loading !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkAppVersionOpensTheMenuWithEveryExtra() throws Exception {
        // When the server reports the same version, the check goes straight to Choose_slider and
        // passes the account's message, UID and code along.
        CheckAppVersion check = Robolectric.buildActivity(CheckAppVersion.class, account(CheckAppVersion.class)).setup().get();
        waitFor(() -> check.isFinishing());
        Intent menu = started(check);
        assertEquals(Choose_slider.class.getName(), menu.getComponent().getClassName());
        assertEquals("Your subscription ends in 12 days", menu.getStringExtra("MSG"));
        assertEquals("00:11:22:33:44:55", menu.getStringExtra("UID"));
        assertEquals("1234", menu.getStringExtra("ACTIVECODE"));
        // Even when the version cannot be fetched, the check still opens the menu.
        app.apiUrl = "http://127.0.0.1:1";
        CheckAppVersion offline = Robolectric.buildActivity(CheckAppVersion.class, account(CheckAppVersion.class)).setup().get();
        waitFor(() -> offline.isFinishing());
        assertEquals(Choose_slider.class.getName(), started(offline).getComponent().getClassName());
    }

    @Test
    public void checkAppVersionOffersTheUpdateOfANewerVersion() throws Exception {
        // A higher server version makes the check show an update dialog instead of finishing. The
        // finally block puts version 1 back so the other tests get the normal reply.
        server.data.put("version", "2");
        try {
            CheckAppVersion check = Robolectric.buildActivity(CheckAppVersion.class, account(CheckAppVersion.class)).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertFalse(check.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets any work queued by the click run before the intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent update = started(check);
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            // Accepting the update opens the app's web URL with ACTION_VIEW.
            assertEquals(app.getWebUrl(), update.getDataString());
        } finally {
            server.data.put("version", "1");
        }
    }

    @Test
    public void receiverRecordsTheConnectionWhileAScreenIsVisible() {
        // The same connectivity broadcast is sent three times; only screen visibility and the
        // network state differ between sends.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // With no activity resumed, ActivityTracker reports nothing visible, and the receiver
        // leaves the connection flag false.
        assertFalse(ActivityTracker.isActivityVisible());
        app.sendBroadcast(change);
        // Broadcasts are delivered on the main looper, so it must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isNetworkConnected());
        ActivityController<No_cnx> controller = Robolectric.buildActivity(No_cnx.class).setup();
        // Once No_cnx is resumed a screen is visible, so the same broadcast now records the live
        // connection.
        assertTrue(ActivityTracker.isActivityVisible());
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isNetworkConnected());
        // Dropping the network and broadcasting again clears the flag.
        disconnect();
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isNetworkConnected());
        // Pausing the screen turns visibility off again.
        controller.pause();
        assertFalse(ActivityTracker.isActivityVisible());
        controller.destroy();
    }
}
