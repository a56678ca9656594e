/*
 * Drives the event screen end to end against the test backend. Each test seeds users and an event
 * over HTTP and stores a session user the way login does. It then opens EventActivity or
 * LightboxActivity through Robolectric and checks both the views and what the server now holds.
 * The helpers assume the first seeded event gets id 1, which openEvent and event() both use. logIn
 * must run before the screen opens, because the edit and remove toolbar items depend on the
 * session user. Editing and removal go through the real toolbar menu and dialogs, so each step
 * follows the same path as a tap.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.LightboxActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.services.session.UserSessionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The event screen, editing and removing an event, and the lightbox. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventScreenTest extends AppTest {
    /**
     * setup() runs create, start, resume and visible, so views are laid out and the first loads
     * have started before the test reads anything.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Stores the user as the app's login does: the profile with its token, as the session user. */
    private static void logIn(String name, String token, boolean superuser) {
        User user = new User(name, name + "@example.com", token);
        user.setIsLoggedIn(true);
        user.setIsSuperuser(superuser);
        UserSessionHelper.saveUser(user, app());
    }

    private void addEvent(String token) throws Exception {
        // The content holds one hashtag and one mention, which the card test expects to become
        // clickable spans; the city is sent by name only.
        call("POST", "/article/create/", token, "{\"title\":\"Concert\",\"content\":\"Live #music with @ala tonight\","
                + "\"city\":{\"name\":\"Poznań\"},\"tags\":[\"music\"]}");
    }

    private String event() throws Exception {
        // Returns the raw JSON body of event 1 with no token; after removal this is the not-found
        // error body, which the tests compare verbatim.
        return call("GET", "/article/1/", null, null);
    }

    private EventActivity openEvent() {
        EventActivity activity = open(EventActivity.class, new Intent(app(), EventActivity.class).putExtra("eventId", 1));
        // A toolbar title of "Concert" shows the event has loaded; the caller must already have
        // added that event.
        waitFor(() -> text(activity, R.id.toolbar_title).equals("Concert"));
        return activity;
    }

    private static Menu menu(Activity activity) {
        // The edit and remove items are looked up by id in the toolbar's own menu.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks a toolbar item the user sees. */
    private static void pick(EventActivity screen, int item) {
        // performIdentifierAction would fire a hidden item too, so this assertion keeps a pick
        // limited to actions the user could actually reach.
        assertTrue(menu(screen).findItem(item).isVisible());
        menu(screen).performIdentifierAction(item, 0);
    }

    private static void editTitle(EventActivity screen, String title) {
        pick(screen, R.id.event_edit_event);
        // Lets the dialog fragment's transaction run, so the tag lookup below finds it.
        idle(100);
        DialogFragment edit = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditEventDialog");
        ((EditText) edit.getDialog().findViewById(R.id.dialog_edit_event_title)).setText(title);
        ((AlertDialog) edit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void remove(EventActivity screen) {
        // Confirms the latest dialog shown, which is the removal prompt, then treats the screen
        // finishing as the sign that removal completed.
        pick(screen, R.id.event_remove_event);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }

    /** Logs in as ala, the author, and gives the event a picture through the app's upload. */
    private void addEventWithPicture() throws Exception {
        String token = register("ala");
        addEvent(token);
        logIn("ala", token, false);
        // A blank 40 by 30 RGB PNG is enough for the upload; deleteOnExit removes the file when
        // the JVM ends.
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The app's EventApi sends the file for event id 1, and it finishes asynchronously.
        EventApi.uploadEventPicture(png, 1);
        // Polls the event until its JSON holds a media path; the checked exception from event() is
        // wrapped because the lambda cannot throw it.
        waitFor(() -> {
            try {
                return event().contains("/media/");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void cardOpensEventScreenWithAllItsParts() throws Exception {
        addEventWithPicture();
        String ola = register("ola");
        // A second user votes up once and comments once, so the screen must show 1 up, 0 down and
        // 1 comment.
        call("POST", "/article/1/vote/create", ola, "vote=1");
        call("POST", "/article/1/comment", ola, "content=See+you+there");
        // A city tab must exist before MainActivity opens, so the card list has a feed to load the
        // event from.
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        MainActivity main = open(MainActivity.class, null);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.event_list_events_list);
        waitFor(() -> cards.getChildCount() > 0);
        // Robolectric records the started activity instead of launching it, so the next step
        // builds EventActivity from that recorded intent.
        cards.getChildAt(0).findViewById(R.id.row_layout).performClick();

        EventActivity screen = open(EventActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Concert", text(screen, R.id.toolbar_title));
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // Every TextView in the toolbar except the custom title must have zero width, so no second
        // title text shows beside it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            assertTrue(child.getId() == R.id.toolbar_title || !(child instanceof TextView) || child.getWidth() == 0);
        }
        String content = "Live #music with @ala tonight";
        assertEquals(content, text(screen, R.id.event_description));
        Spanned spans = (Spanned) ((TextView) screen.findViewById(R.id.event_description)).getText();
        // The hashtag (6 characters) and the mention (4 characters) each carry exactly one
        // ClickableSpan, while the plain first word carries none.
        assertEquals(1, spans.getSpans(content.indexOf("#music"), content.indexOf("#music") + 6, ClickableSpan.class).length);
        assertEquals(1, spans.getSpans(content.indexOf("@ala"), content.indexOf("@ala") + 4, ClickableSpan.class).length);
        assertEquals(0, spans.getSpans(0, 4, ClickableSpan.class).length);
        assertEquals("Poznań (Wielkopolskie)", text(screen, R.id.event_city));
        assertEquals("ala", text(screen, R.id.event_author));
        // the server's time is in seconds: a few minutes at most have passed since the seeding
        assertTrue(text(screen, R.id.event_date).matches("\\d minutes? ago"));
        assertEquals("1", text(screen, R.id.event_vote_up));
        assertEquals("0", text(screen, R.id.event_vote_down));
        assertEquals("1", text(screen, R.id.event_comments_count));
        ImageView image = (ImageView) screen.findViewById(R.id.event_image);
        // The picture and the comment list load asynchronously, so both are waited for instead of
        // read at once.
        waitFor(() -> image.getDrawable() != null);
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.comments_recycler_view);
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("See you there", text(comments.getChildAt(0), R.id.row_comment_content));
    }

    @Test
    public void authorEditsThenRemovesOwnEvent() throws Exception {
        String token = register("ala");
        addEvent(token);
        logIn("ala", token, false);
        EventActivity screen = openEvent();
        // With no picture on the event, a click on the image area must not start the lightbox.
        screen.findViewById(R.id.event_image).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An empty title must end in a toast saying title and content are required, and the dialog
        // flow must allow a second edit afterwards.
        editTitle(screen, "");
        waitFor(() -> "Title and content are required.".equals(ShadowToast.getTextOfLatestToast()));
        editTitle(screen, "Open-air concert");
        waitFor(() -> text(screen, R.id.toolbar_title).equals("Open-air concert"));
        assertEquals(app().getString(R.string.edit_successful), ShadowToast.getTextOfLatestToast());
        // The new title must reach the server, not only the toolbar.
        assertTrue(event().contains("\"title\":\"Open-air concert\""));

        remove(screen);
        assertEquals("{\"error\":\"Not found.\"}", event());
        // After removal the server answers not found, and the result intent asks the caller to
        // refresh its list.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("listRefreshRequired", false));
    }

    @Test
    public void editAndRemoveShowOnlyToTheAuthorOrASuperuser() throws Exception {
        String ala = register("ala");
        String ola = register("ola");
        String boss = register("boss");
        // Of the three users, only this one is raised to superuser on the server; the event
        // belongs to the first.
        server.grantSuperuser("boss");
        addEvent(ala);
        // Before any logIn there is no session user, and the remove item stays hidden.
        assertFalse(menu(openEvent()).findItem(R.id.event_remove_event).isVisible());
        logIn("ola", ola, false);
        Menu menu = menu(openEvent());
        // A logged-in user who is neither the author nor a superuser sees neither item.
        assertFalse(menu.findItem(R.id.event_edit_event).isVisible() || menu.findItem(R.id.event_remove_event).isVisible());

        // The session stores the superuser flag. Removing through pick then asserts that the
        // remove item is visible for an event this user did not write.
        logIn("boss", boss, true);
        EventActivity screen = openEvent();
        remove(screen);
        assertEquals("{\"error\":\"Not found.\"}", event());
    }

    @Test
    public void lightboxZoomsDownloadsCopiesAndShares() throws Exception {
        addEventWithPicture();
        EventActivity screen = openEvent();
        ImageView picture = (ImageView) screen.findViewById(R.id.event_image);
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        LightboxActivity lightbox = open(LightboxActivity.class, shadowOf(screen).getNextStartedActivity());
        ImageView image = (ImageView) lightbox.findViewById(R.id.lightbox_image);
        waitFor(() -> image.getDrawable() != null);
        // The event's thumbnail URL is what the lightbox must copy and download.
        String url = new JSONObject(event()).getString("thumbnail");

        // Two taps at the same point, 100 ms apart and each 50 ms long, form a double tap. The
        // loop dispatches a down and an up for each tap.
        long time = SystemClock.uptimeMillis();
        for (long at : new long[] {time, time + 100}) {
            image.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        float[] values = new float[9];
        // The double tap must zoom in: the image matrix's horizontal scale (index MSCALE_X of its
        // 9 values) is polled until it passes 1.5.
        waitFor(() -> {
            image.getImageMatrix().getValues(values);
            return values[Matrix.MSCALE_X] > 1.5f;
        });

        lightbox.findViewById(R.id.lightbox_copy_url_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app().getString(R.string.image_address_copied), ShadowToast.getTextOfLatestToast());

        lightbox.findViewById(R.id.lightbox_download_button).performClick();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow records enqueued requests, and the first one must
        // target the thumbnail URL.
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(app().getString(R.string.downloading), ShadowToast.getTextOfLatestToast());

        lightbox.findViewById(R.id.lightbox_share_button).performClick();
        // Share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        Intent chooser = shadowOf(lightbox).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The stream must point to a file on disk that ImageIO can decode as an image.
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.isFile());
        assertNotNull(ImageIO.read(shared));
    }
}
