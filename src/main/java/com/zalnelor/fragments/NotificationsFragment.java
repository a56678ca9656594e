/*
 * Shows the user's notifications as a paged list fed by event-bus responses. onCreateView binds
 * the views, restarts from the first page and attaches a paging callback that shares the offset,
 * endReached and progressBar fields. Each page is requested through loadPage. The
 * GetNotificationsResponse delivered while the fragment is started is appended, marks unread
 * entries as read, and ends paging when there is no next page. A tap opens the notification's
 * event.
 */
package com.zalnelor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.adapter.NotificationAdapter;
import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.models.database.Notification;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.rest.models.responses.GetNotificationsResponse;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.NetworkUtils;
import com.peldero.ScrollBinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends ListFragment {
    private ListView listView;
    private TextView stubText;
    /**
     * Package-visible so that NotificationsPagingCallback can use its being shown as the loading
     * flag.
     */
    ProgressBar progressBar;
    private NotificationAdapter adapter;
    private List<Notification> notifications = new ArrayList<>();

    /**
     * Set once a response has no next page. Paging then stops until a new view loads the list
     * again from the first page.
     */
    boolean endReached = false;
    /**
     * Offset of the last requested page, advanced by the paging callback and reset to 0 for each
     * new view.
     */
    int offset = 0;

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The text depends on connectivity at call time, and the list shows stubText whenever its
     * adapter holds no items.
     */
    private void showEmptyState() {
        if (!NetworkUtils.isNetworkConnected(getActivity()))
            stubText.setText(R.string.no_internet);
        else
            stubText.setText(R.string.no_notifications);
        listView.setEmptyView(stubText);
    }

    private void loadList() {
        // A view created again, e.g. on return from the back stack, starts from the first page.
        notifications.clear();
        endReached = false;
        offset = 0;
        // The adapter is built on the notifications list, which onEvent appends to before calling
        // notifyDataSetChanged.
        adapter = new NotificationAdapter(getActivity(), notifications);
        setListAdapter(adapter);
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            loadPage(0);
        } else {
            // When offline no request is made: the stub gets the no-internet text and the spinner
            // is hidden.
            showEmptyState();
            hideProgress();
        }
    }

    void loadPage(int offset){
        // Showing the bar makes the paging callback report a load in progress until onEvent hides
        // it again.
        showLoading();
        TabsUsersDevicesApi.getNotifications(offset);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(android.R.id.list);
        stubText = (TextView) view.findViewById(R.id.notifications_stub_text);
        progressBar = (ProgressBar) view.findViewById(R.id.notifications_progressbar);
    }

    private void setupScrolling() {
        ScrollBinder.bind(listView, new NotificationsPagingCallback(this)).start();
    }

    private void showLoading() {
        stubText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_notifications, container, false);
        bindViews(view);
        loadList();
        setupScrolling();
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Analytics.logScreenEvent("Notification list shown", "NotificationFragment");

        Intent i = new Intent(getActivity(), EventActivity.class);
        // position indexes notifications directly, and both extras come from the same entry.
        i.putExtra("eventId", notifications.get(position).getEvent().getId());
        i.putExtra("notificationId", notifications.get(position).getId());
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a response posted while the fragment is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(GetNotificationsResponse response) {
        if (!response.getNotifications().isEmpty()) {
            notifications.addAll(response.getNotifications());
            adapter.notifyDataSetChanged();

            // Walks the whole accumulated list, not just the new page, and sends a read request
            // for each entry that is still unread.
            for (Notification notification : notifications){
                if(!notification.isRead()){
                    TabsUsersDevicesApi.setNotificationAsRead(notification.getId());
                }
            }
        }
        else
            showEmptyState();
        // A null next link ends paging; for example, a second page with no next sets endReached,
        // so hasLoadedAllItems then returns true.
        if (response.getNext() == null)
            endReached = true;
        hideProgress();
    }

    @Override
    public void onResume() {
        // The cast means the fragment must be hosted by MainActivity, or a ClassCastException is
        // thrown.
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.notifications));
    }
}
