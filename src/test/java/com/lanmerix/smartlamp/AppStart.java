package com.lanmerix.smartlamp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerix.smartlamp.service.UdpService;
import com.lanmerix.smartlamp.ui.LoginActivity;
import com.lanmerix.smartlamp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as its host starts it: the API and lamp stand-ins up (the settings in the pom
 * point the app at them), the manifest's Application and launcher activity, a log-in with the
 * stand-in's demo user, and the main screen connected to the lamp that announces itself over UDP.
 * Prints what the screens show and draws the main screen to target/start.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        final AppHost host = new AppHost().start();
        try {
            host.lamp.startAnnouncing("127.0.0.1", UdpService.PORT, 1000);
            LoginActivity login = host.launch();
            host.waitFor("the login screen", () -> true);
            show("Login screen (" + login.getClass().getSimpleName() + ")", login);

            ((EditText) login.findViewById(R.id.etUserName)).setText("demo");
            ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
            login.findViewById(R.id.btnLogin).performClick();
            host.waitFor("the main screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
            final MainActivity main = host.next(login, MainActivity.class);
            final TextView status = main.findViewById(R.id.tvWifiStatus);
            host.waitFor("the lamp link", () -> main.getString(R.string.connected).contentEquals(status.getText())
                    && host.lamp.awaitFrame(0xD7, 0) != null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // one more tick of the clock
            show("Main screen (" + main.getClass().getSimpleName() + ")", main);
            System.out.println("   the digit pictures read " + clock(main));

            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen drawn to " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            host.stop();
        }
    }

    /** The time the six digit pictures show, from their drawables' names (icon_<set>_<digit + 1>). */
    private static String clock(Activity main) {
        int[] ids = {R.id.ivHourOne, R.id.ivHourTwo, R.id.ivMinOne, R.id.ivMinTwo, R.id.ivSecondOne, R.id.ivSecondTwo};
        StringBuilder time = new StringBuilder();
        String name = "";
        for (int i = 0; i < ids.length; i++) {
            Drawable digit = ((ImageView) main.findViewById(ids[i])).getDrawable();
            name = main.getResources().getResourceEntryName(Shadows.shadowOf(digit).getCreatedFromResId());
            time.append(i > 0 && i % 2 == 0 ? ":" : "").append(Integer.parseInt(name.substring(name.lastIndexOf('_') + 1)) - 1);
        }
        return time + " (" + name.substring(0, name.lastIndexOf('_')) + "_*)";
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
    }
}
