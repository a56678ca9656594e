/*
 * Covers search and the screens opened from the main screen's drawer. The backend is seeded
 * directly through call with users, one-tag events and upvotes. drawer creates one tab, starts the
 * main screen and clicks a drawer row. titles collects event titles from whichever event list is
 * on screen. Contact invites read from a fake contacts provider, and the rate screen is checked
 * through the intents it starts.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.activities.TagActivity;
import com.zalnelor.activities.UserProfileActivity;
import com.zalnelor.adapter.TabStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DrawerScreensTest extends AppTest {

    /** One contact with an email, as the phone's contacts provider lists it. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // MatrixCursor rejects a row whose length differs from the number of columns. The
            // app's query must therefore ask for exactly four columns, which get the values in the
            // order listed.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {1, "key", "Bob", "bob@example.com"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private String user(String name) throws Exception {
        // Unlike AppTest.register, the user gets no city.
        return new JSONObject(call("POST", "/auth/register/", null, "{\"username\":\"" + name + "\",\"email\":\""
                + name + "@example.com\",\"password\":\"pw\"}")).getString("auth_token");
    }

    private int event(String token, String title, String tag, String city) throws Exception {
        // The tag appears after '#' in the content and in the tags list, so the description can
        // carry a clickable tag.
        return new JSONObject(call("POST", "/article/create/", token, "{\"title\":\"" + title + "\",\"content\":\"Come #"
                + tag + "\",\"city\":{\"name\":\"" + city + "\"},\"tags\":[\"" + tag + "\"]}")).getInt("id");
    }

    private void upvote(String token, int event) throws Exception {
        call("POST", "/article/" + event + "/vote/create", token, "vote=1");
    }

    /** The main screen with its first tab in Poznań, opened on the given drawer row. */
    private static MainActivity drawer(int row) {
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 keeps the default screen. Any other row is clicked and given 100 ms for its screen
        // to load.
        if (row != 0) {
            main.findViewById(row).performClick();
            idle(100);
        }
        return main;
    }

    /** Titles of the events shown in the activity's list. */
    private static String titles(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.event_list_events_list);
        String out = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.row_main_title);
            // Rows without a title view add nothing. Each title is followed by ';', so two rows
            // read "Match;Concert;".
            out += title == null ? "" : title.getText() + ";";
        }
        return out;
    }

    @Test
    public void searchEventsByTagAndOpenTagFromEvent() throws Exception {
        String ann = user("ann");
        event(ann, "Concert", "music", "Poznań");
        int match = event(ann, "Match", "sport", "Poznań");
        event(ann, "Far gig", "music", "Kraków");
        MainActivity main = drawer(0);
        // The search button starts TagActivity, which is then built from that same intent.
        main.findViewById(R.id.toolbar_search).performClick();
        ActivityController<TagActivity> search = Robolectric.buildActivity(TagActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Only the two events in the tab's city show, Match before Concert; the Kraków event is
        // left out.
        waitFor(() -> titles(search.get()).equals("Match;Concert;"));
        assertEquals(app().getString(R.string.events_in) + " Poznań (Wielkopolskie)", text(search.get(), R.id.tag_city_description));
        // A new search query, with '#' and a space inside it, must still list only the Poznań
        // event tagged music.
        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "#mu sic"));
        waitFor(() -> titles(search.get()).equals("Concert;"));

        EventActivity opened = Robolectric.buildActivity(EventActivity.class,
                new Intent(app(), EventActivity.class).putExtra("eventId", match)).setup().get();
        TextView description = (TextView) opened.findViewById(R.id.event_description);
        // The description turns into a Spanned once the event has loaded and its tag has been made
        // clickable.
        waitFor(() -> description.getText() instanceof Spanned);
        Spanned text = (Spanned) description.getText();
        // Clicking the tag span starts TagActivity for "sport", which lists only Match.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        TagActivity tag = Robolectric.buildActivity(TagActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        waitFor(() -> titles(tag).equals("Match;"));
    }

    @Test
    public void rankingOfUsersInTheCityOpensAUser() throws Exception {
        String ann = user("ann"), bob = user("bob"), cid = user("cid");
        // The first user gets two votes and the second user one. The third user's votes are on
        // Kraków events, so only two users should rank in Poznań.
        upvote(bob, event(ann, "Concert", "music", "Poznań"));
        upvote(bob, event(ann, "Match", "sport", "Poznań"));
        upvote(ann, event(bob, "Fair", "food", "Poznań"));
        upvote(ann, event(cid, "Far gig", "music", "Kraków"));
        upvote(bob, event(cid, "Far match", "sport", "Kraków"));
        MainActivity main = drawer(R.id.ranking_container);
        assertEquals("Poznań (Wielkopolskie)", text(main, R.id.ranking_city));
        ListView list = (ListView) main.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // Rows are ordered by points: the second row is the user with one vote, the first the user
        // with two.
        assertEquals("bob", ((TextView) list.getChildAt(1).findViewById(R.id.row_user_username)).getText());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.row_user_points)).getText());
        assertEquals("ann", ((TextView) list.getChildAt(0).findViewById(R.id.row_user_username)).getText());
        // Clicking a row opens that user's profile, with the username as an extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bob", profile.getStringExtra("username"));

        // Every request now goes under a path the backend does not serve. The next ranking load
        // must fail and show the backend's "Not found." message as a toast.
        System.setProperty("zalnelor.api", server.url() + "/gone");
        main.findViewById(R.id.ranking_container).performClick();
        waitFor(() -> "Not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteFriendByEmailOrFromContacts() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = drawer(R.id.invite_friend_container);
        // Sending with an empty email only shows a toast and opens no confirmation dialog.
        main.findViewById(R.id.invite_friends_send).performClick();
        assertEquals(app().getString(R.string.email_required), ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("InviteFriendDialog"));

        ((EditText) main.findViewById(R.id.invite_friends_type_friend_email)).setText("ann@example.com");
        main.findViewById(R.id.invite_friends_send).performClick();
        confirmInvite(main, "ann@example.com");

        ListView contacts = (ListView) main.findViewById(R.id.invite_friends_contact_list);
        // The contacts list fills from the Contacts provider registered above.
        waitFor(() -> contacts.getChildCount() == 1);
        assertEquals("Bob", ((TextView) contacts.getChildAt(0).findViewById(R.id.row_contact_name)).getText());
        // Picking a contact uses its email, so the same confirmation follows.
        contacts.performItemClick(contacts.getChildAt(0), 0, 1);
        confirmInvite(main, "bob@example.com");
    }

    private static void confirmInvite(MainActivity main, String email) {
        idle(20);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InviteFriendDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // The dialog asks about exactly the email that was typed or picked.
        assertEquals(app().getString(R.string.do_you_want_to_invite) + " " + email + "?", ((TextView) alert.findViewById(android.R.id.message)).getText());
        // The toast is reset so the wait below sees only the toast produced by this confirmation.
        ShadowToast.reset();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app().getString(R.string.friend_invited).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateScreenWritesRatesAndFindsUsOnFacebook() {
        MainActivity main = drawer(R.id.rate_app_container);
        main.findViewById(R.id.rate_zalnelor_write_to_us_button).performClick();
        // The write button starts a chooser, and the mail intent is the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        main.findViewById(R.id.rate_zalnelor_rate_us_button).performClick();
        // Rating opens the store's details page for the app's own package.
        assertEquals("market://details?id=com.zalnelor", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.rate_zalnelor_find_us_on_fb).performClick();
        // Without the Facebook app installed, the page opens as a web address.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebook);
        main.findViewById(R.id.rate_zalnelor_find_us_on_fb).performClick();
        // Once a package of that name is installed, the same button uses the app's own URI scheme
        // instead.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("fb://page/"));
    }
}
