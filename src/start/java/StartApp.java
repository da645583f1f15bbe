/*
 * Robolectric run that draws a 600x400 PNG, registers it with PinterestServer as the only item of
 * pin 4242, grants storage and puts the pin URL on the clipboard. It then brings MainActivity to
 * resumed, taps paste and renders the whole window into target/start-screen.png. Native graphics
 * mode makes Canvas and Bitmap produce real pixels, and the fixed dp qualifiers give a stable
 * screen size for the shot.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.caltevex.downloaderforpinterest.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pinterest.PinterestServer;

/**
 * Starts the app as Android would (LifeCycle, then MainActivity through onResume) with the
 * Pinterest stand-in serving one pin, pastes that pin's link, and saves a PNG of the screen.
 * Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        PinterestServer.start();
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(255, 224, 178));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(230, 0, 35));
        canvas.drawCircle(300, 200, 150, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The same URL is used as the pin's item below, so that item points at these PNG bytes.
        PinterestServer.addMedia("https://i.pinimg.com/originals/start.png", png.toByteArray());
        // Width 600 and height 400 match the bitmap drawn above.
        PinterestServer.addPin("4242").pinner("Start Pinner").description("A pin served by the stand-in")
                .item("https://i.pinimg.com/originals/start.png", 600, 400, null);

        // The user has granted storage access, as the app asks on first use.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("pin", "https://www.pinterest.com/pin/4242/"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons ignore taps within half a second of the clock's start, as after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(com.caltevex.downloaderforpinterest.R.id.pasteButton).performClick();
        // Idling the looper alternates with real 50 ms sleeps, about five seconds in all. This
        // lets work on other threads finish and lets the main-thread callbacks it posts run before
        // the screenshot.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view covers the full window, so everything the activity shows ends up in the
        // image.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path resolves against the working directory, which is the project root under Maven,
        // so the file lands in the build output folder.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
