/*
 * Drives tab flows against the backend: creating a tab from the add-tab page with server
 * suggestions, editing and deleting a tab by long press, changing the first tab's city from the
 * profile, tag and mention suggestions in event text, and renumbering of stored tabs on delete.
 * login gives each test a registered, saved user and a local tab at position 0. Saving a tab
 * starts a new MainActivity, so the tests check both the server's tab list and an activity rebuilt
 * from the intent the previous one started.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnelor.activities.AddEventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.models.responses.GetTabsResponse;
import com.zalnelor.services.session.UserSessionHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Tabs, suggestions while typing and the tab positions kept by TabStore. */
public class TabsTest extends AppTest {
    /**
     * The registered user's token, sent with every call so requests act as that user.
     */
    private String token;

    /** Drops the screens earlier tests left on the bus; ann is logged in, her first tab in Poznań. */
    @Before
    public void login() throws Exception {
        token = register("ann");
        UserSessionHelper.saveUser(new User("ann", "ann@example.com", token), app());
        TabStore.createTab("Poznań (Wielkopolskie)", app());
    }

    /**
     * The tags argument is a raw JSON array literal inserted as is; titles are plain words here
     * since they are pasted into the JSON unescaped.
     */
    private void event(String title, String tags) throws Exception {
        call("POST", "/article/create/", token, "{\"title\":\"" + title + "\",\"content\":\"text\",\"city\":{\"name\":\"Poznań\"},\"tags\":" + tags + "}");
    }

    /**
     * Turns checked exceptions into RuntimeException so the server list can be read inside waitFor
     * conditions.
     */
    private String get(String path) {
        try {
            return call("GET", path, token, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static ViewGroup strip(MainActivity main) {
        // The strip's children are the stored tabs in position order plus one more entry after
        // them: one stored tab gives two children, two give three.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tabs)).getChildAt(0);
    }

    /**
     * Types into a field, waits for the server's suggestion and taps it. Robolectric never shows the window, so the
     * field would not open its list itself: the test opens it.
     */
    private static void pick(AutoCompleteTextView field, String typed, String suggestion) {
        // Focus and an end cursor mimic typing; callers pass the earlier text plus the new word,
        // as with "-ro" after "#music ", so suggestions follow the last word.
        field.requestFocus();
        field.setText(typed);
        field.setSelection(typed.length());
        // Waits until the first suggestion converts to the expected text, so a list left from an
        // earlier word is never tapped.
        waitFor(() -> field.getAdapter().getCount() > 0
                && suggestion.equals(((Filterable) field.getAdapter()).getFilter().convertResultToString(field.getAdapter().getItem(0)).toString()));
        field.showDropDown();
        // Tapping the first popup row inserts the suggestion; the asserts show the marker is kept
        // and a space added, so "#mu" becomes "#music ".
        shadowOf(app()).getLatestListPopupWindow().performItemClick(0);
    }

    @Test
    public void createTabWithNameCityTagsAndExcludedTags() throws Exception {
        event("Gig", "[\"music\"]");
        event("Rock night", "[\"music\",\"rock\"]");
        event("Talk", "[\"science\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        strip(main).getChildAt(1).performClick();
        idle(100);
        View form = page(main, 1);
        ((TextView) form.findViewById(R.id.create_tab_name)).setText("Concerts");
        pick((AutoCompleteTextView) form.findViewById(R.id.create_tab_city_chips), "Pozn", "Poznań (Wielkopolskie)");
        AutoCompleteTextView tags = (AutoCompleteTextView) form.findViewById(R.id.create_tab_tag_chips);
        pick(tags, "#mu", "music");
        pick(tags, tags.getText() + "-ro", "rock");
        // The field now holds the tags in the same "#tag -excluded " form the stored string uses.
        assertEquals("#music -rock ", tags.getText().toString());
        form.findViewById(R.id.create_tab_save_button).performClick();
        // Saving starts a new activity instead of updating this one; the test waits for that
        // intent and rebuilds MainActivity from it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        // The server list does not include the locally created city tab, so the new tab is at
        // index 0; its city comes back as the bare name without the region.
        JSONObject kept = new JSONArray(call("GET", "/user/tabs/list/", token, null)).getJSONObject(0);
        assertEquals("Concerts", kept.getString("name"));
        assertEquals("Poznań", kept.getJSONObject("city").getString("name"));
        assertEquals("music", kept.getJSONArray("tags").getJSONObject(0).getString("name"));
        assertEquals("rock", kept.getJSONArray("exclude_tags").getJSONObject(0).getString("name"));

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Two stored tabs, the city tab and Concerts, plus the extra entry make three children.
        assertEquals(3, strip(restarted).getChildCount());
        assertEquals("Concerts", ((TextView) strip(restarted).getChildAt(1)).getText().toString());
        RecyclerView list = (RecyclerView) page(restarted, 1).findViewById(R.id.event_list_events_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle(200);
        // Only Gig has music and lacks rock: Rock night is excluded by rock and Talk has no music;
        // the extra idle gives any later loads time to arrive before the count of one is checked.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gig", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_main_title)).getText().toString());
    }

    private static Dialog dialog(MainActivity main, String tag) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void longPressEditsAndDeletesATab() throws Exception {
        for (String name : new String[] {"Gigs", "Talks"}) {
            call("POST", "/user/tabs/create/", token, "{\"name\":\"" + name + "\",\"city\":{\"name\":\"Poznań\"},\"tags\":[\"music\"]}");
        }
        // stored as the login stores the user's tabs
        GetTabsResponse[] fetched = new Gson().fromJson(call("GET", "/user/tabs/list/", token, null), GetTabsResponse[].class);
        // Positions start at 1 because login's city tab holds 0, so Gigs lands at 1 and Talks at
        // 2, in the server's order.
        for (int i = 0; i < fetched.length; i++) {
            TabStore.saveFetchedTab(fetched[i], i + 1, app());
        }
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        strip(main).getChildAt(1).performLongClick();
        idle(100);
        Dialog edit = dialog(main, "TabDialog");
        EditText name = (EditText) edit.findViewById(R.id.dialog_tab_name);
        assertEquals("Gigs", name.getText().toString());
        assertEquals("Poznań (Wielkopolskie)", ((TextView) edit.findViewById(R.id.dialog_tab_city_chips)).getText().toString());
        TextView tags = (TextView) edit.findViewById(R.id.dialog_tab_tag_chips);
        // The dialog shows the tab's tags in the stored form, trailing space included.
        assertEquals("#music ", tags.getText().toString());
        name.setText("Concerts");
        tags.setText("#jazz -rock");
        // A stop and restart of the activity must keep the typed name rather than refill it from
        // the stored tab.
        shown.pause().stop().restart().resume();
        assertEquals("Concerts", name.getText().toString());
        ((AlertDialog) edit).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The save is asynchronous, so the server list is polled until the new name appears;
        // "#jazz -rock" then replaces music with tag jazz and excluded tag rock.
        waitFor(() -> get("/user/tabs/list/").contains("Concerts"));
        JSONObject kept = new JSONArray(get("/user/tabs/list/")).getJSONObject(0);
        assertEquals("jazz", kept.getJSONArray("tags").getJSONObject(0).getString("name"));
        assertEquals("rock", kept.getJSONArray("exclude_tags").getJSONObject(0).getString("name"));

        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Concerts", ((TextView) strip(main).getChildAt(1)).getText().toString());
        strip(main).getChildAt(1).performLongClick();
        idle(100);
        dialog(main, "TabDialog").findViewById(R.id.dialog_tab_remove).performClick();
        waitFor(() -> !get("/user/tabs/list/").contains("Concerts"));
        // Only Talks is left on the server, and the rebuilt strip shows it at position 1 where
        // Concerts was.
        assertEquals(1, new JSONArray(get("/user/tabs/list/")).length());
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(3, strip(main).getChildCount());
        assertEquals("Talks", ((TextView) strip(main).getChildAt(1)).getText().toString());
    }

    @Test
    public void profileChangesTheFirstTabsCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile_container).performClick();
        idle(100);
        main.findViewById(R.id.profile_change_city_button).performClick();
        idle(100);
        Dialog dialog = dialog(main, "MainTabDialog");
        pick((AutoCompleteTextView) dialog.findViewById(R.id.dialog_main_tab_city_chips), "Krak", "Kraków (Małopolskie)");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The change is asynchronous, so the profile is polled until the new city appears; the
        // server keeps the bare name while the local first tab keeps the name with region, and no
        // tab is added.
        waitFor(() -> get("/auth/me/").contains("Krak"));
        assertEquals("Kraków", new JSONObject(get("/auth/me/")).getJSONObject("city").getString("name"));
        assertEquals("Kraków (Małopolskie)", TabStore.getTab(0, app()).getCity());
        assertEquals(1, TabStore.countTabs(app()));
        assertEquals("Kraków (Małopolskie)", ((TextView) main.findViewById(R.id.profile_city)).getText().toString());
    }

    @Test
    public void eventTextSuggestsTagsAndAuthors() throws Exception {
        event("Gig", "[\"music\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.event_list_fab).performClick();
        // The floating button starts AddEventActivity, which is built from the started intent.
        Activity form = Robolectric.buildActivity(AddEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AutoCompleteTextView text = (AutoCompleteTextView) form.findViewById(R.id.add_event_description);
        // The description field suggests tags after '#' and user names after '@', each inserted
        // with its marker and a trailing space.
        pick(text, "Party #mu", "music");
        pick(text, text.getText() + "with @an", "ann");
        assertEquals("Party #music with @ann ", text.getText().toString());
    }

    @Test
    public void deletingATabMovesTheLaterTabsDown() {
        // Tabs 1 to 3 fill positions 1 to 3 behind the login tab at 0.
        for (int i = 1; i <= 3; i++) {
            TabStore.saveFetchedTab(new Gson().fromJson("{\"id\":" + i + ",\"name\":\"Tab " + i
                    + "\",\"city\":{\"name\":\"Łódź\"},\"notifications\":false,\"tags\":[],\"exclude_tags\":[]}", GetTabsResponse.class), i, app());
        }
        // Deleting position 1 shifts Tab 2 and Tab 3 down one place and leaves position 3 empty,
        // so getTab returns null there.
        TabStore.deleteTab(1, app());
        assertEquals("Poznań (Wielkopolskie)", TabStore.getTabName(0, app()));
        assertEquals("Tab 2", TabStore.getTabName(1, app()));
        assertEquals("Tab 3", TabStore.getTabName(2, app()));
        assertNull(TabStore.getTab(3, app()));
        // Position 2 now holds Tab 3, so this delete leaves the login tab and Tab 2.
        TabStore.deleteTab(2, app());
        assertEquals(2, TabStore.countTabs(app()));
        assertEquals("Tab 2", TabStore.getTabName(1, app()));
    }
}
