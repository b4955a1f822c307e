/*
 * Robolectric tests of Choose_slider, the five-entry carousel menu, opened with the account
 * intent. open() builds and resumes the menu, then idles the main looper so work queued during
 * start-up has run. It also stores the controller, which close() destroys after every test, so a
 * test that opens the menu again must first destroy the previous one itself. press() sends only a
 * key-down and idles, which is enough to move the carousel or open the centred entry. The tests
 * check started intents, the exit dialog, the message colour, and the connection and clock labels.
 */
package com.brivetor.neox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose_slider, the main menu, started as CheckAppVersion starts it, on a TV's screen wide enough for its five entries. */
@Config(qualifiers = "w1280dp-h720dp-land")
public class MenuTest extends AppCase {
    /**
     * Set by open(); close() destroys whichever menu was opened last.
     */
    private ActivityController<Choose_slider> controller;

    private Choose_slider open(Intent intent) {
        controller = Robolectric.buildActivity(Choose_slider.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Replaces the active network with a connected one of the given type, such as TYPE_ETHERNET.
     */
    private void connect(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void press(Choose_slider menu, int keyCode) {
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void okOpensTheCentredEntryWithTheAccount() {
        Choose_slider menu = open(account(Choose_slider.class));
        ViewGroup carousel = menu.findViewById(R.id.list_horizontal);
        // All five entries are laid out at once on the wide screen, and child 2, the middle one,
        // is the starting centre: Bouquet IPTV.
        assertEquals(5, carousel.getChildCount());
        assertEquals("Bouquet IPTV", ((TextView) carousel.getChildAt(2).findViewById(R.id.c_item_1)).getText().toString());
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent bouquets = started(menu);
        // A second read yields nothing, so the down and up of one press open the entry only once.
        assertNull(started(menu));
        assertEquals(List_epg_player_exo.class.getName(), bouquets.getComponent().getClassName());
        // The opened screen receives the account code and message unchanged.
        assertEquals("1234", bouquets.getStringExtra("ACTIVECODE"));
        assertEquals("Your subscription ends in 12 days", bouquets.getStringExtra("MSG"));
        // One step right centres the next entry, Radio, and ENTER opens it just as DPAD_CENTER
        // does.
        press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(menu, KeyEvent.KEYCODE_ENTER);
        assertEquals(Radio.class.getName(), started(menu).getComponent().getClassName());
    }

    @Test
    public void leftAndRightStayWithinTheFiveEntriesAndATapOpensTheCentredOne() {
        Choose_slider menu = open(account(Choose_slider.class));
        ViewGroup carousel = menu.findViewById(R.id.list_horizontal);
        // Two presses left from the middle reach the first entry, and the extra two are ignored.
        for (int i = 0; i < 4; i++) {
            press(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // Tapping any entry, here child 3, opens the centred one, which is now the first entry,
        // Settings.
        carousel.getChildAt(3).findViewById(R.id.profilePicture).performClick();
        assertEquals(Settings.class.getName(), started(menu).getComponent().getClassName());
        // One step right centres the second entry, Vod_main_2, which a tap on child 0 then opens.
        press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        carousel.getChildAt(0).findViewById(R.id.profilePicture).performClick();
        assertEquals(Vod_main_2.class.getName(), started(menu).getComponent().getClassName());
        // Five presses right from the second entry overrun the last one; the carousel stops there,
        // and that last entry asks to close instead of starting a screen.
        for (int i = 0; i < 5; i++) {
            press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(started(menu));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close?", shadowOf(exit).getMessage().toString());
        // Declining leaves the menu open with nothing started.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(menu));
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // Confirming starts the home launcher and finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(menu).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void accountMessageIsRedUnderFifteenDays() {
        TextView soon = open(account(Choose_slider.class)).findViewById(R.id.userAccountInformation);
        // The sample account message says 12 days, which is under fifteen, so the text is red
        // (#FC0000).
        assertEquals(Color.parseColor("#FC0000"), soon.getCurrentTextColor());
        // The first menu is destroyed here because open() overwrites the controller that close()
        // would destroy.
        controller.destroy();
        // Replacing MSG with 30 days keeps the text but drops the red colour.
        TextView later = open(account(Choose_slider.class).putExtra("MSG", "Your subscription ends in 30 days"))
                .findViewById(R.id.userAccountInformation);
        assertEquals("Your subscription ends in 30 days", later.getText().toString());
        assertNotEquals(Color.parseColor("#FC0000"), later.getCurrentTextColor());
    }

    @Test
    public void showsTheConnectionTypeAndTheClock() {
        // The network type is set before open(), because the menu reads it while starting.
        connect(ConnectivityManager.TYPE_ETHERNET);
        Choose_slider menu = open(account(Choose_slider.class));
        assertEquals("Type : Ethernet", ((TextView) menu.findViewById(R.id.userTYpeConnection)).getText().toString());
        assertEquals(R.drawable.cnx_sthernet,
                shadowOf(((ImageView) menu.findViewById(R.id.img_type_cnx)).getDrawable()).getCreatedFromResId());
        // The clock shows hours and minutes as two digits each, e.g. 09:05.
        assertTrue(((TextView) menu.findViewById(R.id.menu_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        controller.destroy();
        connect(ConnectivityManager.TYPE_WIFI);
        menu = open(account(Choose_slider.class));
        assertEquals("Type : Wifi", ((TextView) menu.findViewById(R.id.userTYpeConnection)).getText().toString());
        controller.destroy();
        connect(ConnectivityManager.TYPE_MOBILE);
        menu = open(account(Choose_slider.class));
        // The mobile-data label comes from a string resource, not a literal.
        assertEquals(menu.getString(R.string.type_internet_data), ((TextView) menu.findViewById(R.id.userTYpeConnection)).getText().toString());
        assertEquals(R.drawable.cnx_mobile_data,
                shadowOf(((ImageView) menu.findViewById(R.id.img_type_cnx)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speedTestShowsTheBitRate() throws Exception {
        Choose_slider menu = open(account(Choose_slider.class));
        TextView speed = menu.findViewById(R.id.userSpeedConnection);
        // The label changes only after start-up, so the test polls until it begins with "BitRate :
        // ".
        waitFor(() -> speed.getText().toString().startsWith("BitRate : "));
    }
}
