package com.belravel.nba.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.allblacks2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import backend.StandInServer;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The start: serves -Ddata (default stubs/data) through the back-end stand-in, starts -Dactivity
 * (default: the manifest's launcher activity) with the text extras -Dextras=key=value,... and the
 * int extras -DintExtras=key=value,..., lets the work settle,
 * prints the screen's visible texts and, where native graphics load, writes target/screen.png.
 * The screen is a tall phone's, so that long pages print whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class Launch {

    /** Held, so that its level stays set: the log manager keeps loggers only weakly. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    @Test
    public void start() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        MockWebServer server = StandInServer.start(new File(System.getProperty("data", "stubs/data")),
                HttpUrl.parse(app.getString(R.string.base_url)).port());

        Intent intent = new Intent();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty())
            intent.setComponent(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent());
        else
            intent.setClassName(app, activity);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("="))
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        for (String extra : System.getProperty("intExtras", "").split(",")) {
            if (extra.contains("="))
                intent.putExtra(extra.substring(0, extra.indexOf('=')), Integer.parseInt(extra.substring(extra.indexOf('=') + 1)));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(clazz, intent).setup().get();
        settle(server);

        System.out.println("screen: " + clazz.getName() + " \"" + screen.getTitle() + "\"");
        View root = screen.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            root = dialog.getWindow().getDecorView();
        printTexts(root);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null)
            System.out.println("started: " + next);

        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/screen.png");
        }
        server.shutdown();
    }

    /** Runs the main looper until the server has had no request for a second (at most 20 s). */
    private static void settle(MockWebServer server) throws InterruptedException {
        int requests = -1;
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (server.getRequestCount() != requests) {
                requests = server.getRequestCount();
                quietSince = System.currentTimeMillis();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Prints the texts of the views that show on the screen, not those scrolled off it. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
