// The start. Robolectric is this app's host here: this runs the provider's stand-in (ProviderServer)
// on 127.0.0.1, points Global.apiUrl at it, launches the manifest's MAIN/LAUNCHER activity as a
// launcher does, prints which screen shows and draws it to target/start.png.
package server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brivetor.neox.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        Global app = (Global) RuntimeEnvironment.getApplication();
        ProviderServer server = new ProviderServer(0, app.getKey());
        ProviderServer.serveSpeedTestHost(app.getKey());
        app.apiUrl = server.url();
        System.out.println("Provider stand-in: " + server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        View window = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
