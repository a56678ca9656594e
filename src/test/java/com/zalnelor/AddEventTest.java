package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AddEventTest extends AppTest {

    /** Registers ann and stores her session as the login dialog does; the first tab is in Poznań. */
    private void login() throws Exception {
        JSONObject me = new JSONObject(call("POST", "/auth/register/", null,
                "{\"username\":\"ann\",\"email\":\"ann@example.com\",\"password\":\"pw\"}"));
        UserSessionHelper.saveUser(new User(me.getString("username"), me.getString("email"), me.getString("auth_token")), app());
        TabStore.createTab("Poznań (Wielkopolskie)", app());
    }

    private ActivityController<MainActivity> main;
    private Intent opening;

    /** The form as the add button of the first tab's list opens it, over the stopped main screen. */
    private AddEventActivity openForm() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.event_list_fab).performClick();
        main.pause().stop();
        opening = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AddEventActivity.class, opening).setup().get();
    }

    private static void fill(Activity form, String title, String description, String city) {
        ((TextView) form.findViewById(R.id.add_event_title)).setText(title);
        ((TextView) form.findViewById(R.id.add_event_description)).setText(description);
        ((TextView) form.findViewById(R.id.add_event_city_chips)).setText(city);
    }

    /** Taps the picture and picks the gallery (positive) or the camera (negative) in the dialog. */
    private static Intent pickPicture(Activity form, int button) {
        form.findViewById(R.id.add_event_event_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(20);
        return shadowOf(form).getNextStartedActivity();
    }

    private static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Sends the form, waits for the new event to open and returns it as the backend keeps it. */
    private JSONObject send(Activity form) throws Exception {
        form.findViewById(R.id.toolbar_add_event).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(form.isFinishing());
        return new JSONObject(call("GET", "/article/" + opened.getIntExtra("eventId", 0) + "/", null, null));
    }

    @Test
    public void addEventWithTagCityChipAndGalleryPicture() throws Exception {
        login();
        AddEventActivity form = openForm();
        fill(form, "Concert", "Live #music tonight", "Pozn");
        AutoCompleteTextView city = (AutoCompleteTextView) form.findViewById(R.id.add_event_city_chips);
        waitFor(() -> city.getAdapter().getCount() > 0);
        city.showDropDown();
        idle(20);
        city.setListSelection(0);
        idle(20);
        city.performCompletion();
        assertEquals(1, city.getText().getSpans(0, city.length(), ImageSpan.class).length);
        Intent gallery = pickPicture(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image(new File(app().getCacheDir(), "pic.png")))));
        JSONObject event = send(form);
        assertEquals("Concert", event.getString("title"));
        assertEquals("Live #music tonight", event.getString("content"));
        assertEquals("music", event.getJSONArray("tags").getJSONObject(0).getString("name"));
        assertEquals("Poznań", event.getJSONObject("city").getString("name"));
        assertEquals("ann", event.getJSONObject("author").getString("username"));
        assertEquals(1, event.getJSONArray("images").length());

        shadowOf(main.get()).receiveResult(opening, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        main.restart().resume();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.event_list_events_list);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.row_main_title) != null);
        assertEquals("Concert", ((TextView) list.getChildAt(0).findViewById(R.id.row_main_title)).getText());
    }

    @Test
    public void addEventWithCameraPicture() throws Exception {
        login();
        AddEventActivity form = openForm();
        fill(form, "Fair", "#food and #music", "Poznań");
        Intent camera = pickPicture(form, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        image(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        JSONObject event = send(form);
        assertEquals(2, event.getJSONArray("tags").length());
        assertEquals(1, event.getJSONArray("images").length());
    }

    @Test
    public void sharedImageNeedsLoginAndIsUploadedWithTheEvent() throws Exception {
        File picture = image(new File(app().getCacheDir(), "shared.png"));
        Intent share = new Intent(app(), AddEventActivity.class).setAction(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        AddEventActivity loggedOut = Robolectric.buildActivity(AddEventActivity.class, share).setup().get();
        assertEquals(app().getString(R.string.you_have_to_be_logged_in), ShadowToast.getTextOfLatestToast());
        assertEquals(SplashscreenActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());

        login();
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
        assertEquals(app().getString(R.string.title_required), title.getError().toString());
        assertTrue(title.hasFocus());

        fill(form, "Concert", "Live music tonight", "Poznań");
        form.findViewById(R.id.toolbar_add_event).performClick();
        assertEquals(app().getString(R.string.at_least_one_tag_required), ShadowToast.getTextOfLatestToast());

        idle(300);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals(0, new JSONObject(call("GET", "/article/list/", null, null)).getInt("count"));
    }
}
