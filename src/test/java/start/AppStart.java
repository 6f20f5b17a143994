package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import site.StandInSite;
import unnamed.AppConfig;
import unnamed.CountryInfoClient;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.view.Splash;
import xyz.lorvelin.gotv.view.home.MainActivity;

/**
 * The app's start, for a person to run (README): the stand-in site serves on this machine, the app's
 * settings point at it, Splash starts as the launcher does, in an Asian time zone with no answer from
 * the geo-IP service, and hands over to MainActivity, and a picture of the screen it reaches is saved
 * as target/app-start.png. Not a test (surefire's names
 * leave it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInSite site = new StandInSite();
        String base = site.start();
        // The default time zone is JVM-wide, so it is saved here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
            for (AnimeSource source : AnimeSource.values()) {
                UrlStore.put(source.name().toLowerCase(), base + "/");
            }
            // As a person in the region meets it: the geo-IP lookup gets no answer (a closed port on
            // this machine), so Splash judges by the time zone (UTC+7 unless -Dstart.timeZone names
            // another) and the language.
            UrlStore.put(CountryInfoClient.URL_KEY, "http://127.0.0.1:" + closedPort() + "/");
            TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("start.timeZone", "Asia/Ho_Chi_Minh")));
            UrlStore.put(AppConfig.URL_KEY, base + StandInSite.SETTINGS_PATH);
            // Initialised only after all URLs are in place.
            AppConfig.instance.initialize(RuntimeEnvironment.getApplication());

            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next = null;
            // Polls up to 100 rounds, each 100 ms of looper time plus 50 ms of real time for work
            // on other threads.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("Splash did not open the main screen");
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
            // About 4 s of looper time (40 × 100 ms) lets the main screen load before the picture
            // is taken.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View screen = main.getWindow().getDecorView();
            // The window is measured and laid out at a fixed 1080×1920 so the picture has that
            // size.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory.
            File out = new File("target/app-start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("The app reached " + main.getClass().getSimpleName() + "; its screen is in " + out.getAbsolutePath());
        } finally {
            // Restored even if the start fails, so later runs in the JVM keep their own zone.
            TimeZone.setDefault(zone);
            site.stop();
        }
    }

    private static int closedPort() throws IOException {
        // Port 0 binds a free loopback port. Once the socket is closed nothing listens there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
