package com.zalnelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.services.session.UserSessionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EventScreenTest extends AppTest {
    @Test
    public void probe() throws Exception {
        String token = new JSONObject(call("POST", "/auth/register/", null,
                "{\"username\":\"ala\",\"email\":\"ala@example.com\",\"password\":\"pw\",\"city\":{\"name\":\"Poznań\"}}")).getString("auth_token");
        System.out.println(call("POST", "/article/create/", token,
                "{\"title\":\"Concert\",\"content\":\"Live #music with @ala tonight\",\"city\":{\"name\":\"Poznań\"},\"tags\":[\"music\"]}"));
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.event_list_events_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        idle(100);
        System.out.println("children " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.row_layout).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        EventActivity ev = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        idle(500);
        for (int id : new int[]{R.id.toolbar_title, R.id.event_description, R.id.event_city, R.id.event_date, R.id.event_author, R.id.event_vote_up, R.id.event_comments_count})
            System.out.println(((TextView) ev.findViewById(id)).getText());
    }
}
