package com.vallelia.veryfitpro.host;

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

import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.bind.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start command: plays the host's part and nothing more. It starts the stand-in server, lets
 * Robolectric boot the application from the manifest, starts the launcher activity, lets the clock
 * run, follows each activity the app starts, prints each screen's name and visible texts and writes
 * target/screens/NN-Name.png. The stand-in band reads its JSON file from -Dvallelia.ble.band.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dvallelia.ble.band=band.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps the walk, so screens that keep starting one another still end.
     */
    private static final int MAX_SCREENS = 8;
    private static final int STEPS = 20;          // clock steps per screen
    /**
     * 20 steps of 500 ms gives at most 10 s of app time per screen.
     */
    private static final long STEP_MS = 500;      // 10 s of app time per screen at most
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start(0) is given no fixed port, and the address is read back with getBaseUrl.
        server = new StandInServer(Files.createTempDirectory("standin-server").toFile()).start(0);
        // Set before the test method builds any activity, so the app's first requests find it.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server " + server.getBaseUrl() + ", band file "
                + System.getProperty("vallelia.ble.band", "(none)"));
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(app, WelcomeActivity.class);
        ActivityController<? extends Activity> previous = null;
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            // The class comes from the intent's component name; asSubclass throws if it is not an
            // Activity.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Pausing the old activity before building the new one and stopping it afterwards
            // follows the order Android uses when one activity starts another.
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            if (previous != null) {
                previous.stop();
                // Only an activity that called finish is destroyed; any other stays stopped, like
                // an entry on the back stack.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            // Cleared so the inner loop looks only for an activity started by this screen.
            next = null;
            for (int step = 0; step < STEPS && next == null; step++) {
                // idleFor moves only the looper's clock, so this real sleep gives the server and
                // other threads time to answer.
                Thread.sleep(20); // lets the server and other threads answer
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                // getNextStartedActivity takes the intent off the queue, so each start is seen
                // once.
                next = shadowOf(app).getNextStartedActivity();
                // An intent with no component, such as an action for the system, is printed and
                // dropped, and the clock keeps running on this screen.
                if (next != null && next.getComponent() == null) { // a system screen: none here
                    System.out.println("   (the app asked the system for " + next.getAction() + ")");
                    next = null;
                }
            }
            // The screen is shown after its clock has run, even if it has already started the next
            // one.
            show(n, controller.get(), dir);
            previous = controller;
        }
    }

    private static void show(int n, Activity activity, File dir) throws Exception {
        String name = activity.getClass().getSimpleName();
        // Prints a header such as "== 03 Name (finished)", the number zero-padded to two digits.
        System.out.println(String.format("== %02d %s%s", n, name, activity.isFinishing() ? " (finished)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The latest dialog may belong to an earlier screen, so it is only shown while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            System.out.println("   [dialog]");
            printTexts(top);
        }
        // A decor view that was never laid out has zero size, and then no image is written.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (top != null) { // the dialog's window, centred over the screen
                // Dims the screen at half alpha before drawing the dialog on it.
                canvas.drawARGB(0x80, 0, 0, 0);
                // For example a 1080-pixel-wide screen and a 900-pixel dialog shift the dialog 90
                // pixels right.
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File png = new File(dir, String.format("%02d-%s.png", n, name));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            // Line breaks become spaces, so each text prints on one line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
