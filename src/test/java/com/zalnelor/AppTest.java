/*
 * Prepares each Robolectric test: it clears shared statics, starts BackendServer, points the app
 * at it through the zalnelor.api system property, and stops the server afterwards. The app's HTTP
 * answers are handled on the main looper, so waitFor and idle advance it in 20 ms steps while real
 * time passes for the network threads. call talks to the backend directly, for seeding data and
 * for reading what the app stored.
 */
package com.zalnelor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalnelor.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Application;

import backend.BackendServer;

import com.zalnelor.services.session.UserSession;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app against the backend stand-in, started on loopback for each
 * test; the app finds it through the zalnelor.api setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    /**
     * Also drops what earlier tests left in the app's statics (the screens on the bus, the
     * session); the Facebook SDK's advertising id service does not run here.
     */
    @Before
    public void startBackend() {
        // Clears EventBus's default instance so subscribers from earlier tests' screens do not
        // receive this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        UserSession.getInstance().clear();
        // Binding to this action is refused, so the advertising id lookup does not run in tests.
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = BackendServer.start(0);
        // Set after start, from url(), so the property holds the address of the server that is
        // actually running.
        System.setProperty("zalnelor.api", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where the app's HTTP answers arrive, until done holds (10 s at most). */
    protected static void waitFor(BooleanSupplier done) {
        // Each pass advances the looper by 20 ms and sleeps 20 ms of real time, so background HTTP
        // threads can finish. 500 passes make the 10 s cap.
        for (int waited = 0; waited < 10000 && !done.getAsBoolean(); waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        // The condition is checked once more, so one that holds at the very end still passes.
        assertTrue("condition not reached in 10 s", done.getAsBoolean());
    }

    /** Runs the main looper for the given time, for answers that should change nothing. */
    protected static void idle(int millis) {
        // Runs in 20 ms steps, rounded up: idle(30) runs two steps, 40 ms.
        for (int waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the main screen's event list page at this position. */
    protected static View page(MainActivity main, int position) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // Pager pages are found by the tag FragmentPagerAdapter gives them: "android:switcher:"
        // plus the pager's id plus ':' plus the position.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + position).getView();
    }

    /** Registers a user in Poznań on the backend and returns its token. */
    protected String register(String name) throws Exception {
        // The name goes into the JSON unescaped, so it must not contain quotes or backslashes.
        return new JSONObject(call("POST", "/auth/register/", null, "{\"username\":\"" + name + "\",\"email\":\""
                + name + "@example.com\",\"password\":\"pw\",\"city\":{\"name\":\"Poznań\"}}")).getString("auth_token");
    }

    /** Calls the backend directly, to seed data or read what it keeps; token may be null. */
    protected String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token " + token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and up are read from the error stream, so the error body is returned
        // instead of an IOException.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getErrorStream can be null when there is no body, and then an empty string is returned.
        if (in != null) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
