/*
 * Tests that choices made in Settings take effect in List_epg_player_exo, the bouquet and channel
 * screen. Each test changes a setting, then calls bouquetWithLockedChannel. That helper waits for
 * three bouquets, taps the second, then waits for its three channels. The password test follows a
 * locked channel from its lock icon, through the password prompt, to the stream the player loads.
 * The lock test checks the disabled icon and button.
 */
package com.brivetor.neox;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, as List_epg_player_exo reads them. */
public class SettingsTest extends AppCase {

    private Settings settings() {
        return Robolectric.buildActivity(Settings.class, account(Settings.class)).setup().get();
    }

    /** Opens the News bouquet with World News locked. */
    private ActivityController<List_epg_player_exo> bouquetWithLockedChannel() throws Exception {
        // World News is stored as locked before the screen starts, so it loads with a lock.
        new LocksDb(app).insert("World News");
        ActivityController<List_epg_player_exo> controller =
                Robolectric.buildActivity(List_epg_player_exo.class, account(List_epg_player_exo.class)).setup();
        ListView bouquets = controller.get().findViewById(R.id.listview_pack);
        waitFor(() -> bouquets.getAdapter().getCount() == 3);
        // Position 1 is the News bouquet.
        bouquets.performItemClick(null, 1, 0);
        ListView channels = controller.get().findViewById(R.id.listview_channels);
        waitFor(() -> channels.getAdapter().getCount() == 3);
        return controller;
    }

    @Test
    public void passwordSavedInSettingsUnlocksALockedChannel() throws Exception {
        Settings settings = settings();
        EditText password = settings.findViewById(R.id.edit_password);
        settings.findViewById(R.id.button_save_password).performClick();
        // Saving with an empty field is refused.
        assertEquals("The password can't be empty", ShadowToast.getTextOfLatestToast());
        password.setText("2468");
        settings.findViewById(R.id.button_save_password).performClick();
        ActivityController<List_epg_player_exo> controller = bouquetWithLockedChannel();
        List_epg_player_exo screen = controller.get();
        ListView channels = screen.findViewById(R.id.listview_channels);
        // With locking on, the locked channel at position 0 shows the full lock icon.
        assertEquals(R.drawable.lock_fully, ((Channel) channels.getAdapter().getItem(0)).getLockImage());
        // Tapping a locked channel shows the password panel instead of playing.
        channels.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_password_lock).getVisibility());
        ((EditText) screen.findViewById(R.id.password_lock)).setText("2468");
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player's private media source is read by reflection; its URI ends with the channel
        // path and the account code.
        Object player = ReflectionHelpers.getField(screen, "player");
        assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(player, "mediaSource"), "uri").toString()
                .endsWith("/live/world.ts?code=1234"));
        controller.destroy();
    }

    @Test
    public void lockTurnedOffDisablesTheLockButtons() throws Exception {
        CheckBox lock = settings().findViewById(R.id.checkbox_lock);
        // Locking starts switched on, and one click turns it off.
        assertTrue(lock.isChecked());
        lock.performClick();
        ActivityController<List_epg_player_exo> controller = bouquetWithLockedChannel();
        ListView channels = controller.get().findViewById(R.id.listview_channels);
        assertEquals(R.drawable.lock_fully_disable, ((Channel) channels.getAdapter().getItem(0)).getLockImage());
        // The long press on channel 1 is sent straight to the listener with a freshly built row
        // view, and the add-lock button it reveals must be disabled.
        channels.getOnItemLongClickListener().onItemLongClick(channels, channels.getAdapter().getView(1, null, channels), 1, 0);
        assertFalse(controller.get().findViewById(R.id.btn_add_lock).isEnabled());
        controller.destroy();
    }
}
