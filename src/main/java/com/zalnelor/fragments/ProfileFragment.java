/*
 * Profile screen showing the city of the first stored tab, the logged-in user's email and push
 * switch, and a paged list of that user's events. onCreateView fills the header, restarts the list
 * at offset 0 and attaches ProfilePagingCallback, which shares offset, endReached and progressBar.
 * Each GetEventsResponse received while started is appended, updates the activity count label and
 * may end paging. Login, logout and refresh bus events only redraw the header.
 */
package com.zalnelor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.EventListAdapter;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.database.User;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshProfile;
import com.zalnelor.models.eventBus.BusUserLogout;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.requests.UpdateUserRequest;
import com.zalnelor.rest.models.responses.GetEventsResponse;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.services.session.UserSessionHelper;
import com.zalnelor.util.NetworkUtils;
import com.peldero.ScrollBinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends ListFragment implements View.OnClickListener{
    private ListView listView;
    private TextView emailView;
    private TextView cityView;
    private TextView activityLabelView;
    private Button changeCityButton;
    private Switch notificationsSwitch;
    /**
     * Package-visible; its visibility is the paging callback's loading flag.
     */
    ProgressBar progressBar;
    private EventListAdapter adapter;
    private final List<Event> events = new ArrayList<>();

    boolean endReached = false;
    int offset = 0;

    private void updateProfile() {
        // The city shown comes from tab 0, the same tab RankingFragment reads.
        cityView.setText(TabStore.getTab(0, getActivity()).getCity());

        if (UserSession.getInstance().isLoggedIn()) {
            User user = UserSession.getInstance().getUser();
            emailView.setVisibility(View.VISIBLE);
            emailView.setText(user.getEmail());
            notificationsSwitch.setVisibility(View.VISIBLE);
            notificationsSwitch.setChecked(user.isPushNotifications());
        } else {
            emailView.setVisibility(View.GONE);
            notificationsSwitch.setVisibility(View.GONE);
        }
    }

    void loadEvents(int offset){
        progressBar.setVisibility(View.VISIBLE);
        // Requires a logged-in user, since getUser() supplies the username; setupList checks
        // isLoggedIn before the first call.
        EventApi.getEvents(UserSession.getInstance().getUser().getUsername(), offset);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(android.R.id.list);
        emailView = (TextView) view.findViewById(R.id.profile_email);
        cityView = (TextView) view.findViewById(R.id.profile_city);
        activityLabelView = (TextView) view.findViewById(R.id.profile_your_activity_label);
        changeCityButton = (Button) view.findViewById(R.id.profile_change_city_button);
        notificationsSwitch = (Switch) view.findViewById(R.id.profile_notifications_switch);
        progressBar = (ProgressBar) view.findViewById(R.id.profile_progressbar);
        changeCityButton.setOnClickListener(this);
        notificationsSwitch.setOnClickListener(this);
    }

    private void setupList() {
        // A view created again, e.g. on return from the back stack, starts from the first page.
        events.clear();
        endReached = false;
        offset = 0;
        adapter = new EventListAdapter(getActivity(), events);
        setListAdapter(adapter);
        // The first page is requested only when both the connectivity check and the login check
        // pass; otherwise the list starts empty.
        if (NetworkUtils.checkConnectionOrToast(getActivity()) && UserSession.getInstance().isLoggedIn())
            loadEvents(0);
    }

    private void setupScrolling() {
        ScrollBinder.bind(listView, new ProfilePagingCallback(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_profile, container, false);
        bindViews(view);
        updateProfile();
        setupList();
        setupScrolling();
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(getActivity(), EventActivity.class);
        // The whole Event is put into the intent, so Event must be a type that putExtra accepts.
        i.putExtra("event", events.get(position));
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if(v == changeCityButton)
            ((MainActivity)getActivity()).showMainTabDialog();
        else if(v == notificationsSwitch){
            // A Switch toggles before its click listener runs, so isChecked is the new value. It
            // is saved locally first and then sent to the server.
            UpdateUserRequest userRequest = new UpdateUserRequest();
            userRequest.setPushNotifications(notificationsSwitch.isChecked());
            UserSessionHelper.savePushNotifications(notificationsSwitch.isChecked(), getActivity());
            UserApi.updateUser(userRequest);
        }
    }

    /**
     * Login, refresh and logout all just redraw the header; the events list is not reloaded.
     */
    public void onEvent(BusFromLogInDialog busFromLogInDialog) {
        updateProfile();
    }

    public void onEvent(BusRefreshProfile busRefreshProfile) {
        updateProfile();
    }

    public void onEvent(BusUserLogout busUserLogout) {
        updateProfile();
    }

    public void onEvent(GetEventsResponse response) {
        if (!response.getEvents().isEmpty()) {
            events.addAll(response.getEvents());
            adapter.notifyDataSetChanged();
        }
        // A missing next link ends paging for ProfilePagingCallback.
        if (response.getNext() == null)
            endReached = true;
        // Shows the server's total count, not the loaded size: a count of 25 with 10 events loaded
        // still reads "(25)".
        activityLabelView.setText(getResources().getString(R.string.your_activity) + " (" + response.getCount() + ")");
        // Hiding the bar clears the loading flag, so another page can be requested.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // The cast requires MainActivity as the host.
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.profile));
    }
}
