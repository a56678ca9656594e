/*
 * Checks the main screen: the tab strip, the event list's ordering, paging and pull-to-refresh,
 * the drawer's rows, and the list's empty and offline states. Events are seeded over HTTP by one
 * author, registered on first use. main() opens the activity on a single city tab, and page(main,
 * 0) gives the first page's view for all list lookups. The pull helper swaps in real view
 * animations for the duration of a drag and restores the default afterwards.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.dialogs.LoginDialog;
import com.zalnelor.fragments.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;


/** The main screen. */
public class MainScreenTest extends AppTest {
    /**
     * The author's token, set on the first seed call and reused for the rest of the test.
     */
    private String token;

    private int seed(String title) throws Exception {
        if (token == null) {
            token = register("ann");
        }
        // Returns the new event's id from the server's response, so a test can vote on a specific
        // event.
        return new JSONObject(call("POST", "/article/create/", token, "{\"title\":\"" + title
                + "\",\"content\":\"#music\",\"city\":{\"name\":\"Poznań\"},\"tags\":[\"music\"]}")).getInt("id");
    }

    private static MainActivity main() {
        // A city tab must exist before the activity is built.
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        // Returns an empty string while no holder is bound at position 0, so waitFor can poll this
        // without a null check.
        return card == null ? "" : ((TextView) card.itemView.findViewById(R.id.row_main_title)).getText().toString();
    }

    /** A finger drawn down the list, as a user pulls to refresh; the spinner's animation, drawn frame by frame, starts the refresh. */
    private static void pull(View view) {
        // Real view animations let the refresh spinner's animation advance, and the finally block
        // turns them off again for the tests that follow.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            // Sends 31 events at x 100, 30 px and 30 ms apart: a down at y 0, moves up to 870, and
            // an up at 900.
            for (int y = 0; y <= 900; y += 30) {
                int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 900 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
            }
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            // Draws 30 frames, one after each 20 ms of idle. Each frame first sets the attach
            // info's drawing time to now, so the animation measures its progress against current
            // time.
            for (int i = 0; i < 30; i++) {
                idle(20);
                ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                view.draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void tabStripAndEventListWithOrderingRefreshAndPaging() throws Exception {
        int first = seed("Event 1");
        for (int i = 2; i <= 12; i++) {
            seed("Event " + i);
        }
        // Only the first event gets a vote, so ordering by top must put it first.
        call("POST", "/article/" + first + "/vote/create", token, "vote=1");
        MainActivity main = main();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tabs)).getChildAt(0);
        // The strip holds two tabs, with "All" first.
        assertEquals(2, strip.getChildCount());
        assertEquals("All", ((TextView) strip.getChildAt(0)).getText().toString());

        final RecyclerView list = (RecyclerView) page(main, 0).findViewById(R.id.event_list_events_list);
        // Pages hold 10 events, so the first load stops at 10 of the 12 seeded, with the newest on
        // top.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        idle(300); // no second page before the list is scrolled
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Event 12", firstTitle(list));
        // Scrolling to the last loaded row asks for the next page, which adds the remaining 2.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // Ordering by top puts the voted "Event 1" first, and ordering by new puts "Event 12" back
        // on top.
        page(main, 0).findViewById(R.id.event_list_top).performClick();
        waitFor(() -> "Event 1".equals(firstTitle(list)));
        page(main, 0).findViewById(R.id.event_list_new).performClick();
        waitFor(() -> "Event 12".equals(firstTitle(list)));

        seed("Event 13");
        pull(page(main, 0).findViewById(R.id.event_list_swipe_refresh_layout));
        waitFor(() -> "Event 13".equals(firstTitle(list)));
        // A pull reloads from the first page, so the 13 events show as 10 with the newest on top.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity main = main();
        int[] rows = {R.id.profile_container, R.id.ranking_container, R.id.invite_friend_container, R.id.rate_app_container, R.id.tabs_container};
        String[] titles = {"Profile", "Ranking", "Invite friends", "Rate Zalnelor", "Events"};
        // Each drawer row replaces the content and the toolbar title; the idle lets its fragment
        // transaction run first.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            idle(100);
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        }
        // The last row, tabs, returns to the home fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof HomeFragment);
        assertEquals("Log in", ((TextView) main.findViewById(R.id.login_settings_text)).getText().toString());
        main.findViewById(R.id.login_settings_container).performClick();
        idle(100);
        assertTrue(((LoginDialog) main.getSupportFragmentManager().findFragmentByTag("LogInDialog")).getDialog().isShowing());
    }

    @Test
    public void emptyListThenOfflineList() {
        MainActivity main = main();
        TextView stub = (TextView) page(main, 0).findViewById(R.id.event_list_stub_text);
        // With no events on the server, the stub becomes visible with its empty-list text.
        waitFor(() -> stub.getVisibility() == View.VISIBLE);
        assertEquals("No events", stub.getText().toString());
        // Marks the default network inactive and broadcasts the change, so the screen's
        // connectivity receiver sees it.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.VISIBLE, page(main, 0).findViewById(R.id.event_list_no_connection_bar).getVisibility());
        // Changing the order while offline shows the no-connection text in the stub right away,
        // with no wait.
        page(main, 0).findViewById(R.id.event_list_top).performClick();
        assertEquals("No internet connection", stub.getText().toString());
        assertEquals(View.VISIBLE, stub.getVisibility());
    }
}
