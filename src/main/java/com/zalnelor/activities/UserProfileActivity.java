package com.zalnelor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.adapter.EventListAdapter;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshProfile;
import com.zalnelor.models.eventBus.BusUserLogout;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.rest.models.responses.GetEventsResponse;
import com.zalnelor.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private final List<Event> events = new ArrayList<>();
    private ListView eventListView;
    private TextView usernameView;
    private TextView activityLabelView;
    private TextView emptyView;
    private EventListAdapter adapter;
    /**
     * Set once a response has no next page; never reset in this class.
     */
    boolean endReached = false;
    int offset = 0;
    ProgressBar progressBar;

    private void loadEvents(int offset) {
        // Hidden again when a GetEventsResponse arrives.
        progressBar.setVisibility(View.VISIBLE);
        // The intent must carry a "username" extra.
        String username = getIntent().getExtras().getString("username");
        EventApi.getEvents(username, offset);
    }

    // Lets the scroll callback request further pages.
    static void loadPage(UserProfileActivity activity, int offset) {
        activity.loadEvents(offset);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.user_profile_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
    private void bindViews() {
        eventListView = (ListView) findViewById(R.id.user_profile_event_list);
        usernameView = (TextView) findViewById(R.id.user_profile_username);
        activityLabelView = (TextView) findViewById(R.id.user_profile_user_activity_label);
        emptyView = (TextView) findViewById(R.id.user_profile_empty_view);
        progressBar = (ProgressBar) findViewById(R.id.user_profile_progressbar);

        eventListView.setEmptyView(emptyView);
        eventListView.setOnItemClickListener(this);
    }
    private void showUsername() {
        String username = getIntent().getExtras().getString("username");
        usernameView.setText(username);
    }
    private void setupAdapter() {
        adapter = new EventListAdapter(this, events);
        eventListView.setAdapter(adapter);

        // Without a connection no first page is requested, so the list stays empty and the empty
        // view shows.
        if (NetworkUtils.checkConnectionOrToast(this)) {
            loadEvents(0);
        }
    }
    private void setupScrollLoading() {
        com.peldero.ScrollBinder.bind(eventListView, new UserProfileCallback(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        setupToolbar();
        bindViews();
        showUsername();
        setupAdapter();
        setupScrollLoading();
    }

    public void onEvent(BusFromLogInDialog ev) {
        showUsername();
    }
    public void onEvent(BusRefreshProfile event) {
        showUsername();
    }
    public void onEvent(BusUserLogout logout) {
        showUsername();
    }
    /**
     * Pages are appended in arrival order with no duplicate check, so each page should be
     * requested once.
     */
    public void onEvent(GetEventsResponse response) {
        if (!response.getEvents().isEmpty()) {
            events.addAll(response.getEvents());
            adapter.notifyDataSetChanged();
        }
        if (response.getNext() == null) {
            endReached = true;
        }
        // Shows the server's total, e.g. a count of 12 gives "<your_activity> (12)", not the
        // number loaded so far.
        activityLabelView.setText(getResources().getString(R.string.your_activity) + " (" + response.getCount() + ")");
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EventActivity.class);
        // The position indexes events directly, since the list view has no header rows added here.
        intent.putExtra("event", events.get(position));
        startActivity(intent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume.
        setTitle(R.string.profile);
    }
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
