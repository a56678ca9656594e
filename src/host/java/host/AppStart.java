/*
 * Runs the app under Robolectric against a local BackendServer, whose URL goes into the
 * "zalnelor.api" system property. It then walks through the splash screen, the tutorial slides and
 * the main screen in order. open turns each started Intent into a set-up activity, wait advances
 * the main looper while real time passes, and save renders the decor view into a numbered PNG. The
 * shot counter keeps the files in the order they were taken.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The host's part of the start: Robolectric stands in for the phone. It starts the backend
 * stand-in on loopback, launches the manifest's launcher activity as a first start does, presses
 * through the tutorial, waits, and saves a PNG of each screen it reaches under target/screens/.
 * Everything else is the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File screens = new File("target/screens");
    /**
     * Pre-incremented in save, so the first file is 01, the second 02, and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The address is read back through server.url(), so nothing here depends on which port the
        // argument gives.
        BackendServer server = BackendServer.start(0);
        System.setProperty("zalnelor.api", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = open(launch);
            save(activity, "splash");
            // Gives the splash time to start its next activity; if none was started by then,
            // getNextStartedActivity gives null and open throws.
            wait(1000);
            activity = open(shadowOf(activity).getNextStartedActivity());
            // Stops at the first screen without a shown next button; with three such slides the
            // files are tutorial-1 to tutorial-3, then tutorial-last.
            for (int slide = 1; activity.findViewById(R.id.next) != null && activity.findViewById(R.id.next).isShown(); slide++) {
                save(activity, "tutorial-" + slide);
                activity.findViewById(R.id.next).performClick();
                wait(500);
            }
            save(activity, "tutorial-last");
            activity.findViewById(R.id.done).performClick();
            wait(500);
            activity = open(shadowOf(activity).getNextStartedActivity());
            wait(3000);
            save(activity, "main");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent() is null.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run and the app's HTTP calls come back for the given time. */
    private void wait(int millis) throws InterruptedException {
        // Each round advances the looper clock by 50 ms and sleeps 50 ms of real time, so posted
        // tasks and background HTTP both move on; 1000 gives 20 rounds, 30 gives one.
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 measure and layout give every PNG the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + activity.getClass().getSimpleName() + ")");
    }
}
