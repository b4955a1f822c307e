package com.brivetor.neox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ProviderServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points the app at the provider's stand-in; the account extras and waits that the screens' tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static ProviderServer server;
    Global app;

    @Before
    public void pointAtServer() throws Exception {
        app = (Global) RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new ProviderServer(0, app.getKey());
            ProviderServer.serveSpeedTestHost(app.getKey());
        }
        app.apiUrl = server.url();
    }

    /** The extras that the screens behind the subscription check are started with. */
    static Intent account(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ACTIVECODE", "1234")
                .putExtra("UID", "00:11:22:33:44:55")
                .putExtra("SERIAL", "serial7")
                .putExtra("MODEL", "box_2")
                .putExtra("MSG", "Your subscription ends in 12 days");
    }

    /** Runs the main looper until the condition holds, while tasks work on their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
