/*
 * Covers the own profile, another user's profile and the notification list, against the test
 * backend. Before each test a tab exists and a seeded user is stored as the logged-in session user
 * with push notifications on. Events and comments are then seeded over HTTP, either under that
 * user's token or under a second user's. Lists are paged through scrollToEnd. backFrom checks that
 * a list rebuilt after going back starts again from its first page.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.activities.UserProfileActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.zalnelor.services.session.UserSessionHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


public class ProfileNotificationsTest extends AppTest {
    /**
     * Token of the session user; get sends every request with it.
     */
    private String anna;

    /** Seeds anna, logged in as the app's login stores her, and bob, on a first tab in Poznań. */
    @Before
    public void loginAnna() throws Exception {
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        anna = seed("anna");
        User user = new User("anna", "anna@example.com", anna);
        user.setPushNotifications(true);
        user.setIsLoggedIn(true);
        UserSessionHelper.saveUser(user, app());
    }

    private String seed(String name) throws Exception {
        // Registers with Kraków as the city, yet the profile later shows the tab's city.
        String json = call("POST", "/auth/register/", null, "{\"username\":\"" + name + "\",\"email\":\"" + name
                + "@example.com\",\"password\":\"secret\",\"city\":{\"name\":\"Kraków\"}}");
        return new JsonParser().parse(json).getAsJsonObject().get("auth_token").getAsString();
    }

    private int addEvent(String token, String title) throws Exception {
        String json = call("POST", "/article/create/", token, "{\"title\":\"" + title
                + "\",\"content\":\"#music\",\"city\":{\"name\":\"Kraków\"},\"tags\":[\"music\"]}");
        // Returns the new event's id, so notifications and opened screens can be matched to it.
        return new JsonParser().parse(json).getAsJsonObject().get("id").getAsInt();
    }

    private String get(String path) {
        try {
            // Wraps call's checked exception so this can run inside waitFor lambdas.
            return call("GET", path, anna, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Scrolls to the end of the list, where the next page is asked for. */
    private static void scrollToEnd(ListView list) {
        // Selects the last row, then idles so the next page request it triggers is sent.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens another screen over the shown list with the opener, then goes back, which builds the list's view again. */
    private static ListView backFrom(MainActivity main, int opener) {
        // The opener shows another screen over the list, and going back makes the list's view and
        // adapter be built again, so the ListView is looked up anew.
        main.findViewById(opener).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(android.R.id.list);
    }

    @Test
    public void ownProfileShowsEmailCityPushSwitchAndOwnEventsPagedAndAnotherUsersEvents() throws Exception {
        // Twelve own events fill one page of 10 plus 2 more; the second user adds two events for
        // the other profile.
        for (int i = 1; i <= 12; i++) {
            addEvent(anna, "Event " + i);
        }
        String bob = seed("bob");
        addEvent(bob, "Bob's first");
        addEvent(bob, "Bob's second");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("anna@example.com", text(main, R.id.profile_email));
        // The city shown comes from the current tab, not the Kraków sent at registration.
        assertEquals("Poznań (Wielkopolskie)", text(main, R.id.profile_city));
        ListView list = (ListView) main.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);
        // The activity label counts all 12 events, not just the loaded page.
        assertTrue(text(main, R.id.profile_your_activity_label).endsWith("(12)"));
        Switch push = (Switch) main.findViewById(R.id.profile_notifications_switch);
        // The switch starts from the session's push setting, and a click must send false to the
        // server.
        assertTrue(push.isChecked());
        push.performClick();
        waitFor(() -> get("/auth/me/").contains("\"push_notifications\":false"));

        // After going back the rebuilt list starts again at 10, and paging still works.
        ListView again = backFrom(main, R.id.toolbar_notification);
        waitFor(() -> again.getCount() == 10);
        scrollToEnd(again);
        waitFor(() -> again.getCount() == 12);

        // Another user's profile is opened by username through the intent extra.
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(app(), UserProfileActivity.class).putExtra("username", "bob")).setup().get();
        assertEquals("bob", text(profile, R.id.user_profile_username));
        ListView events = (ListView) profile.findViewById(R.id.user_profile_event_list);
        waitFor(() -> events.getCount() == 2);
        assertTrue(text(profile, R.id.user_profile_user_activity_label).endsWith("(2)"));
    }

    @Test
    public void notificationsShowBadgePagedListMarkReadAndOpenTheEvent() throws Exception {
        int event = addEvent(anna, "Concert");
        String bob = seed("bob");
        // Each of the 31 comments from the second user creates a notification for the event's
        // author.
        for (int i = 1; i <= 31; i++) {
            call("POST", "/article/" + event + "/comment", bob, "content=Nice" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.toolbar_notification_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count, all 31.
        assertEquals("31", badge.getText().toString());
        get("/user/notify/31/set_as_read/");

        main.findViewById(R.id.toolbar_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // Notifications are paged by 30, so scrolling loads the 31st.
        waitFor(() -> list.getCount() == 30);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 31);
        // Opening the list must mark every notification as read on the server.
        waitFor(() -> get("/user/notify/unreadno/").contains("\"unread_notifications_count\":0"));
        // Position 0 is rendered into the view first made for position 1, so the check covers a
        // recycled row. That row must carry the grey_100 background and name both the commenter
        // and the event title.
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals(app().getResources().getColor(R.color.grey_100), ((ColorDrawable) row.getBackground()).getColor());
        assertTrue(text(row, R.id.row_notification_message).contains("@bob"));
        assertTrue(text(row, R.id.row_notification_message).endsWith("Concert"));

        // Clicking the row starts EventActivity with the event's id, and that screen must load the
        // event.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(event, open.getIntExtra("eventId", 0));
        Activity screen = Robolectric.buildActivity(EventActivity.class, open).setup().get();
        waitFor(() -> text(screen, R.id.toolbar_title).equals("Concert"));

        ListView again = backFrom(main, R.id.profile_container);
        // After going back the rebuilt list shows only its first page of 30. The idle then
        // confirms no second page loads without a scroll.
        waitFor(() -> again.getCount() == 30);
        idle(300);
        assertEquals(30, again.getCount());
    }
}
