/*
 * Drives AddEventActivity end to end against the backend that AppTest starts. Each test logs a
 * user in and opens the form in one of three ways: through the main screen's add button, a direct
 * intent or a share intent. It then fills the form, answers the picture dialog with made-up
 * results, sends, and reads back from the backend what was stored. openForm keeps the main screen,
 * the intent that opened the form and the form's controller in fields, so later steps can return
 * the form's result to the main screen or recreate the form.
 */
package com.zalnelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.zalnelor.activities.AddEventActivity;
import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.activities.SplashscreenActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.zalnelor.services.session.UserSessionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class AddEventTest extends AppTest {

    /** Registers ann and stores her session as the login dialog does; the first tab is in Poznań. */
    private void login() throws Exception {
        // Registering returns the user with its auth token. Saving them through UserSessionHelper
        // makes the app treat the user as logged in, and the tab gives the form its city.
        JSONObject me = new JSONObject(call("POST", "/auth/register/", null,
                "{\"username\":\"ann\",\"email\":\"ann@example.com\",\"password\":\"pw\"}"));
        UserSessionHelper.saveUser(new User(me.getString("username"), me.getString("email"), me.getString("auth_token")), app());
        TabStore.createTab("Poznań (Wielkopolskie)", app());
    }

    private ActivityController<MainActivity> main;
    private Intent opening;
    private ActivityController<AddEventActivity> formController;

    /** The form as the add button of the first tab's list opens it, over the stopped main screen. */
    private AddEventActivity openForm() {
        // setup runs the main screen through create, start and resume, so its views exist before
        // the button is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.event_list_fab).performClick();
        // Pausing and stopping the main screen matches what happens when the form covers it. This
        // lets the first test restart it later and check that its list shows the new event.
        main.pause().stop();
        // The started intent is kept so the form's result can be returned to the main screen
        // against the same request.
        opening = shadowOf(main.get()).getNextStartedActivity();
        // The form is built from that exact intent, so it gets whatever extras the main screen put
        // in.
        formController = Robolectric.buildActivity(AddEventActivity.class, opening).setup();
        return formController.get();
    }

    private static void fill(Activity form, String title, String description, String city) {
        ((TextView) form.findViewById(R.id.add_event_title)).setText(title);
        ((TextView) form.findViewById(R.id.add_event_description)).setText(description);
        ((TextView) form.findViewById(R.id.add_event_city_chips)).setText(city);
    }

    /** Taps the picture and picks the gallery (positive) or the camera (negative) in the dialog. */
    private static Intent pickPicture(Activity form, int button) {
        // The idle lets the dialog's click handler run and start the picker before the started
        // intent is read.
        form.findViewById(R.id.add_event_event_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(20);
        return shadowOf(form).getNextStartedActivity();
    }

    private static File image(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank PNG, width by 30 pixels. The width tells pictures apart: the recreate test
            // expects the 80-wide gallery picture rather than the 40-wide camera shot.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture folder whose rows carry no file path. */
    public static class NoPathProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An in-memory SQLite database yields a one-row cursor whose only column is "title",
            // so whatever path column the form asks for is missing.
            return SQLiteDatabase.create(null).rawQuery("SELECT 'picture' AS title", null);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Sends the form, waits for the new event to open and returns it as the backend keeps it. */
    private JSONObject send(Activity form) throws Exception {
        // The toolbar button sends the form.
        form.findViewById(R.id.toolbar_add_event).performClick();
        // The create request is answered on the main looper, so waitFor runs it until the form
        // starts the next screen.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The eventId extra is the backend's id. The event is read from the backend itself, so the
        // check covers what was actually stored.
        return new JSONObject(call("GET", "/article/" + opened.getIntExtra("eventId", 0) + "/", null, null));
    }

    @Test
    public void addEventWithTagCityChipAndGalleryPicture() throws Exception {
        login();
        AddEventActivity form = openForm();
        // The second fill overwrites the first, so only the "Pozn" prefix is left to drive the
        // city suggestions.
        fill(form, "Concert", "Live #music tonight", ",");
        fill(form, "Concert", "Live #music tonight", "Pozn");
        AutoCompleteTextView city = (AutoCompleteTextView) form.findViewById(R.id.add_event_city_chips);
        // Suggestions come from the server, so the test waits until the adapter holds at least
        // one.
        waitFor(() -> city.getAdapter().getCount() > 0);
        city.showDropDown();
        idle(20);
        city.setListSelection(0);
        idle(20);
        // Completing the first suggestion turns the prefix into a chip, an ImageSpan, and the next
        // assertion expects exactly one.
        city.performCompletion();
        assertEquals(1, city.getText().getSpans(0, city.length(), ImageSpan.class).length);
        Intent gallery = pickPicture(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = image(new File(app().getCacheDir(), "pic.png"), 40);
        // The picked file's bytes are kept so the test can check that sending leaves the gallery
        // file unchanged.
        byte[] original = Files.readAllBytes(picked.toPath());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JSONObject event = send(form);
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
        assertEquals("Concert", event.getString("title"));
        assertEquals("Live #music tonight", event.getString("content"));
        assertEquals("music", event.getJSONArray("tags").getJSONObject(0).getString("name"));
        // The city is stored as "Poznań", without the region part shown in the tab's name.
        assertEquals("Poznań", event.getJSONObject("city").getString("name"));
        assertEquals("ann", event.getJSONObject("author").getString("username"));
        assertEquals(1, event.getJSONArray("images").length());

        // The form's result code and intent go back to the stopped main screen under the request
        // that opened the form. Restarting the main screen must then show the new event first in
        // the list.
        shadowOf(main.get()).receiveResult(opening, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        main.restart().resume();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.event_list_events_list);
        // The wait also needs a title view in the first row, since the list may show rows without
        // one first.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.row_main_title) != null);
        assertEquals("Concert", ((TextView) list.getChildAt(0).findViewById(R.id.row_main_title)).getText());
    }

    @Test
    public void addEventWithCameraPicture() throws Exception {
        login();
        AddEventActivity form = openForm();
        // Two '#' words in the description must become two tags on the event.
        fill(form, "Fair", "#food and #music", "Poznań");
        Intent camera = pickPicture(form, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Starting the camera must not set a result on the form yet.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        // The camera writes to the EXTRA_OUTPUT file the form chose. Here the test creates that
        // file itself, then reports RESULT_OK with no data intent, as a camera app does.
        image(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        JSONObject event = send(form);
        assertEquals(2, event.getJSONArray("tags").length());
        assertEquals(1, event.getJSONArray("images").length());
    }

    /**
     * NATIVE graphics mode gives real bitmaps, so the uploaded picture's width can be decoded and
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureChosenAfterACameraPhotoOutlivesARecreatedForm() throws Exception {
        login();
        AddEventActivity form = openForm();
        Intent camera = pickPicture(form, AlertDialog.BUTTON_NEGATIVE);
        image(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Intent gallery = pickPicture(form, AlertDialog.BUTTON_POSITIVE);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image(new File(app().getCacheDir(), "wide.png"), 80))));
        // recreate destroys and rebuilds the form, as on a configuration change. The gallery
        // picture, chosen after the camera photo, must survive and be the one sent.
        form = formController.recreate().get();
        fill(form, "Fair", "#food", "Poznań");
        String sent = send(form).getJSONArray("images").getJSONObject(0).getString("image");
        // Width 80 proves the upload is the gallery picture, not the 40-wide camera photo.
        assertEquals(80, ImageIO.read(new URL(sent)).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void formOpensWithoutATabAndCopesWithPicturesItCannotRead() throws Exception {
        login();
        // Position 3 points past the only tab that was created, and the form must still open.
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(app(), AddEventActivity.class).putExtra("position", 3)).setup().get();
        // Registers NoPathProvider under the "pictures" authority, so the content URI below
        // resolves to it.
        Robolectric.setupContentProvider(NoPathProvider.class, "pictures");
        Intent gallery = pickPicture(form, AlertDialog.BUTTON_POSITIVE);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(app().getString(R.string.you_cant_load_from_this_folder), ShadowToast.getTextOfLatestToast());

        File broken = new File(app().getCacheDir(), "broken.jpg");
        // A file named like a JPEG that holds plain text. The test expects it back byte for byte,
        // so the form must upload a picture it cannot decode as it is.
        Files.write(broken.toPath(), "not a picture".getBytes());
        gallery = pickPicture(form, AlertDialog.BUTTON_POSITIVE);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        fill(form, "Fair", "#food", "Poznań");
        String sent = send(form).getJSONArray("images").getJSONObject(0).getString("image");
        try (InputStream in = new URL(sent).openStream()) {
            assertEquals("not a picture", new String(in.readAllBytes()));
        }
    }

    @Test
    public void sharedImageNeedsLoginAndIsUploadedWithTheEvent() throws Exception {
        File picture = image(new File(app().getCacheDir(), "shared.png"), 40);
        Intent share = new Intent(app(), AddEventActivity.class).setAction(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        // A tab exists but no session, so the share must be refused.
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        AddEventActivity loggedOut = Robolectric.buildActivity(AddEventActivity.class, share).setup().get();
        assertEquals(app().getString(R.string.you_have_to_be_logged_in), ShadowToast.getTextOfLatestToast());
        // Without a session the form sends the user to the splash screen and finishes itself.
        assertEquals(SplashscreenActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());

        login();
        // After login the same share intent opens the form with the image attached, and no picture
        // dialog is used.
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class, share).setup().get();
        fill(form, "Photo walk", "#photo", "Poznań");
        assertEquals(1, send(form).getJSONArray("images").length());
    }

    @Test
    public void emptyTitleOrNoTagStopsTheEvent() throws Exception {
        login();
        AddEventActivity form = openForm();
        fill(form, "", "Live #music tonight", "Poznań");
        form.findViewById(R.id.toolbar_add_event).performClick();
        TextView title = (TextView) form.findViewById(R.id.add_event_title);
        // An empty title sets an error on the field and moves focus there.
        assertEquals(app().getString(R.string.title_required), title.getError().toString());
        assertTrue(title.hasFocus());

        // No '#' word in the description means no tag, which is refused with a toast.
        fill(form, "Concert", "Live music tonight", "Poznań");
        form.findViewById(R.id.toolbar_add_event).performClick();
        assertEquals(app().getString(R.string.at_least_one_tag_required), ShadowToast.getTextOfLatestToast());

        // The idle gives a stray request time to finish. Nothing may be started, finished or
        // stored.
        idle(300);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        // The backend's article list must still be empty.
        assertEquals(0, new JSONObject(call("GET", "/article/list/", null, null)).getInt("count"));
    }
}
