package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.dialogs.LoginDialog;
import com.zalnelor.models.database.User;
import com.zalnelor.services.session.UserSessionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends AppTest {
    private String token;

    private int seed(String title) throws Exception {
        if (token == null) {
            String me = call("POST", "/auth/register/", null,
                    "{\"username\":\"ann\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"city\":{\"name\":\"Poznań\"}}");
            token = me.replaceAll(".*\"auth_token\":\"(\\w+)\".*", "$1");
        }
        String event = call("POST", "/article/create/", token, "{\"title\":\"" + title
                + "\",\"content\":\"#music\",\"city\":{\"name\":\"Poznań\"},\"tags\":[\"music\"]}");
        return Integer.parseInt(event.replaceAll("^\\{\"id\":(\\d+),.*", "$1"));
    }

    private static MainActivity main() {
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View page(MainActivity main, int position) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + position).getView();
    }

    /** Event cards in the list, without the loading row that the pager adds. */
    private static int cards(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            n += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return n;
    }

    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        return card == null ? "" : ((TextView) card.itemView.findViewById(R.id.row_main_title)).getText().toString();
    }

    /** A finger drawn down the list from its top, as a user pulls to refresh. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 900, 0));
        // The spinner's animation runs as it is drawn (at the window's frame time); the refresh starts at its end.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(20);
            ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            view.draw(canvas);
            View c = ((ViewGroup) view).getChildAt(1); View c0 = ((ViewGroup) view).getChildAt(0);
            System.out.println("DBG " + c0.getClass().getSimpleName()+ c0.getAnimation() + " " + c.getClass().getSimpleName() + c.getAnimation() + " " + c.getVisibility()+ " " + c0.getVisibility() + ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime"));
        }
    }

    @Test
    public void tabStripAndEventListWithOrderingRefreshAndPaging() throws Exception {
        int first = seed("Event 1");
        for (int i = 2; i <= 12; i++) {
            seed("Event " + i);
        }
        call("POST", "/article/" + first + "/vote/create", token, "vote=1");
        MainActivity main = main();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tabs)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("All", ((TextView) strip.getChildAt(0)).getText().toString());

        final RecyclerView list = (RecyclerView) page(main, 0).findViewById(R.id.event_list_events_list);
        waitFor(() -> cards(list) == 10);
        idle(300);
        assertEquals(10, cards(list));
        assertEquals("Event 12", firstTitle(list));
        list.scrollToPosition(9);
        waitFor(() -> cards(list) == 12);

        page(main, 0).findViewById(R.id.event_list_top).performClick();
        waitFor(() -> "Event 1".equals(firstTitle(list)));
        page(main, 0).findViewById(R.id.event_list_new).performClick();
        waitFor(() -> "Event 12".equals(firstTitle(list)));

        seed("Event 13");
        pull(page(main, 0).findViewById(R.id.event_list_swipe_refresh_layout));
        waitFor(() -> "Event 13".equals(firstTitle(list)));
        assertEquals(10, cards(list));
    }
}
