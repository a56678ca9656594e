/*
 * Shows a paged, pull-to-refresh list of events for the tab at the "position" argument, ordered
 * either "new" or "top". The current ordering is kept in the two buttons: the selected one is
 * disabled, and both loadEvents and matchesOrdering read it from there. onRefresh resets offset
 * and endReached, clears the events list and builds a new adapter that requests offset 0;
 * EventListScrollCallback then requests further pages by raising offset. Replies, vote updates,
 * connection changes and tab changes arrive over EventBus between onStart and onStop, and each
 * changes the shared events list in place before notifying the adapter.
 */
package com.zalnelor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.activities.AddEventActivity;
import com.zalnelor.adapter.EventCardAdapter;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.eventBus.BusEventChanged;
import com.zalnelor.models.eventBus.BusFromTabDialog;
import com.zalnelor.models.eventBus.BusInternetConnectionOff;
import com.zalnelor.models.eventBus.BusInternetConnectionOn;
import com.zalnelor.models.eventBus.BusScrollToTop;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.rest.models.responses.DeleteVoteResponse;
import com.zalnelor.rest.models.responses.GetEventsResponse;
import com.zalnelor.rest.models.responses.VoteResponse;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.SnackbarHelper;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.CustomRecyclerView;
import com.paginate.Paginate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Package-private, like progressBar, offset and endReached, because EventListScrollCallback
     * reads or writes them.
     */
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    private CustomRecyclerView eventsList;
    private RelativeLayout noConnectionBar;
    private TextView stubText;
    private FloatingActionButton fab;
    private Typeface robotoRegularFont;
    private Typeface robotoBoldFont;
    private View rootView;
    private Button newButton;
    private Button topButton;
    private int tabPosition;
    /**
     * Final and handed to each new adapter; all changes are made in place so the current adapter
     * sees them.
     */
    private final List<Event> events = new ArrayList<>();
    private EventCardAdapter adapter;
    /**
     * Offset of the last requested page; onRefresh sets it to 0 and the scroll callback adds 10
     * per page.
     */
    int offset = 0;
    /**
     * Set when a page arrives with no next link; the paginator stops asking for pages while it is
     * true.
     */
    boolean endReached = false;

    private void openAddEvent() {
        if(UserSession.getInstance().isLoggedIn()) {
            Analytics.logScreenEvent("Entered AddEvent", "MainActivity");
            Bundle bundle = new Bundle();
            bundle.putInt("position", tabPosition);

            Intent intent = new Intent(getActivity(), AddEventActivity.class);
            intent.putExtras(bundle);
            // The activity, not this fragment, starts AddEventActivity, so the result for request
            // code 4 goes to the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 4);
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            SnackbarHelper.showLoginSnackbar(getView(), getActivity().getSupportFragmentManager(), getActivity());
        }
    }

    /**
     * Disabling a button marks its ordering as selected: with newButton disabled, loadEvents asks
     * for "new". endReached is cleared because the other ordering has its own pages.
     */
    private void selectNew() {
        newButton.setEnabled(false);
        topButton.setEnabled(true);
        endReached = false;

        newButton.setTypeface(robotoBoldFont);
        topButton.setTypeface(robotoRegularFont);
    }

    private void selectTop() {
        newButton.setEnabled(true);
        topButton.setEnabled(false);
        endReached = false;

        newButton.setTypeface(robotoRegularFont);
        topButton.setTypeface(robotoBoldFont);
    }

    private void showLoading() {
        // During a swipe refresh the swipe spinner already shows, so the progress bar is not added
        // on top of it.
        if (!swipeRefresh.isRefreshing())
            progressBar.setVisibility(View.VISIBLE);

        stubText.setVisibility(View.GONE);
    }

    private void hideLoading() {
        // Clearing both indicators is also what makes EventListScrollCallback.isLoading return
        // false.
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    private void showEmptyState() {
        // The stub message is chosen from connectivity at the moment the empty state is shown.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            stubText.setText(R.string.no_internet);
        } else {
            stubText.setText(R.string.no_events);
        }

        eventsList.setEmptyView(stubText);
    }

    /**
     * Hide soft keyboard
     */
    private void hideKeyboard() {
        // rootView is null until onCreateView, so a call before that does nothing.
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Return tags used for filtering, either from custom bundle or current tab
     */
    private List<String> getTagFilters(Tab tab) {
        List<String> tagFilters = new ArrayList<>();
        String customTag = getArguments().getString("tag");
        // A "tag" argument overrides the tab's tags: tag "jazz" gives the single filter "#jazz".
        if (customTag != null) {
            tagFilters.add("#" + customTag);
        } else {
            tagFilters = TagUtils.splitWords(tab.getTags());
        }
        return tagFilters;
    }

    /**
     * Load events for the current tab and ordering
     * @param offset   offset of the first event to load
     */
    void loadEvents(int offset) {
        showLoading();
        Tab tab = TabStore.getTab(tabPosition, getActivity());

        // first tab: no tag or city filter
        if (tabPosition == 0 && getArguments().getString("tag") == null) {
            // Reached only for page 0 with no "tag" argument; page 0 with a tag takes the next
            // branch and needs a stored tab.
            ArrayList<String> tags = new ArrayList<>();
            // The enabled button is the unselected one, so an enabled topButton means "new" is
            // current; selectNew and selectTop always leave exactly one disabled, so one branch is
            // taken.
            if (topButton.isEnabled()) {
                EventApi.getFilteredEvents(tags, "", offset, "new", tabPosition);
            } else if(newButton.isEnabled()) {
                EventApi.getFilteredEvents(tags, "", offset, "top", tabPosition);
            }
        }
        // other tabs
        else if (tab != null) {
            // When TabStore has no tab at this position this branch is skipped and no request is
            // sent.
            List<String> tags = getTagFilters(tab);

            if (topButton.isEnabled()) {
                EventApi.getFilteredEvents(tags, tab.getCity(), offset, "new", tabPosition);
            } else if(newButton.isEnabled()) {
                EventApi.getFilteredEvents(tags, tab.getCity(), offset, "top", tabPosition);
            }
        }
    }

    private void bindViews(View rootView) {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.event_list_swipe_refresh_layout);
        eventsList = (CustomRecyclerView) rootView.findViewById(R.id.event_list_events_list);
        noConnectionBar = (RelativeLayout) rootView.findViewById(R.id.event_list_no_connection_bar);
        stubText = (TextView) rootView.findViewById(R.id.event_list_stub_text);
        fab = (FloatingActionButton) rootView.findViewById(R.id.event_list_fab);
        newButton = (Button) rootView.findViewById(R.id.event_list_new);
        topButton = (Button) rootView.findViewById(R.id.event_list_top);
        progressBar = (ProgressBar) rootView.findViewById(R.id.event_list_progressbar);

        fab.setOnClickListener(this);
        newButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.color_primary_dark, R.color.color_primary);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventsList.setLayoutManager(layoutManager);
        robotoRegularFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        robotoBoldFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");

        // The list starts in "new" order; this runs before onRefresh in onCreateView, since
        // loadEvents reads the buttons.
        selectNew();
        // Requires arguments carrying "position", read before any load uses tabPosition.
        tabPosition = getArguments().getInt("position");
    }

    private boolean matchesOrdering(String ordering) {
        // Mirrors loadEvents: an enabled newButton means "top" is selected, so after selectTop
        // only responses with ordering "top" match.
        String currentOrder = newButton.isEnabled() ? "top" : "new";
        return ordering.equals(currentOrder);
    }

    /**
     * Setup adapter
     */
    private void setupAdapter() {
        // A fresh adapter is built on every refresh over the same events list.
        adapter = new EventCardAdapter(getActivity(), events);
        adapter.setHasStableIds(true);
        eventsList.setAdapter(adapter);

        // Without a connection the no_internet stub is shown and the indicators cleared instead of
        // loading.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            loadEvents(0);
        } else {
            showEmptyState();
            hideLoading();
        }
    }

    /**
     * Setup infinite recycler scroll callback
     */
    private void setupInfiniteScroll() {
        // Paginate calls EventListScrollCallback as the list nears its end;
        // addLoadingListItem(false) adds no loading row.
        Paginate.with(eventsList, new EventListScrollCallback(this)).addLoadingListItem(false).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_event_list, container, false);

        bindViews(rootView);
        // onRefresh performs the first load, so views and tabPosition must be bound before it.
        onRefresh();
        setupInfiniteScroll();

        return rootView;
    }

    @Override
    public void onRefresh() {
        // The tab is looked up only for analytics here; a null tab just skips the log.
        Tab tab = TabStore.getTab(tabPosition, getActivity());
        if(tab != null) {
            Analytics.logCityScreenEvent("List refresh",tab.getCity(),"EventListFragment");
        }

        // Paging restarts from offset 0 with further pages allowed again.
        endReached = false;
        offset = 0;
        // clear old events before reloading
        events.clear();

        setupAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Responses posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (view == fab) {
            openAddEvent();
        } else if (view == newButton) {
            Analytics.logScreenEvent("Switched to NEW", "MainActivity");
            selectNew();
            onRefresh();
        } else if (view == topButton) {
            Analytics.logScreenEvent("Switched to TOP", "MainActivity");
            selectTop();
            onRefresh();
        }
    }

    /**
     * Refresh list or update changed event if it's in list
     */
    public void onEvent(BusEventChanged event) {
        if(event.isListRefreshRequired()) {
            onRefresh();
        } else {
            // The position is trusted only if it is inside the list and still holds an event with
            // the same id, so a stale position after a refresh changes nothing.
            if (events.size() > event.getPosition() && event.getEvent().getId().equals(events.get(event.getPosition()).getId())) {
                events.set(event.getPosition(), event.getEvent());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refresh list from tab editing
     */
    public void onEvent(BusFromTabDialog dialog) {
        onRefresh();
    }

    public void onEvent(BusInternetConnectionOff event) {
        noConnectionBar.setVisibility(View.VISIBLE);
    }

    public void onEvent(BusInternetConnectionOn event) {
        noConnectionBar.setVisibility(View.GONE);
        onRefresh();
    }

    /**
     * Scroll list to top when tab is reselected
     */
    public void onEvent(BusScrollToTop event) {
        eventsList.scrollToPosition(0);
    }

    /**
     * Update delete vote response
     * @param response response
     */
    public void onEvent(DeleteVoteResponse response) {
        // Every event whose id matches is updated and the adapter notified once per match; voted
        // is reset to 0 because the vote is removed.
        for(int i = 0; i < events.size(); i++) {
            if (events.get(i).getId() == response.getEventId()) {
                events.get(i).setVoted(0);
                events.get(i).setVotesPlus(response.getVotesPlus());
                events.get(i).setVotesMinus(response.getVotesMinus());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Update events list
     */
    public void onEvent(GetEventsResponse response) {
        // Every registered EventListFragment receives each GetEventsResponse, so replies for
        // another tab position or an ordering no longer selected are dropped here.
        if (response.getTabPosition() == tabPosition && matchesOrdering(response.getOrdering())) {
            if (!response.getEvents().isEmpty()) {
                events.addAll(response.getEvents());
                adapter.notifyDataSetChanged();
            } else {
                // An empty page calls showEmptyState whether or not earlier pages are held.
                showEmptyState();
            }

            // detect last page from response.getNext
            if (response.getNext() == null)
                endReached = true;

            hideLoading();
        }
    }

    /**
     * Update vote response
     */
    public void onEvent(VoteResponse response) {
        // Same matching as the delete-vote handler, but voted takes the vote from the response.
        for(int i = 0; i < events.size(); i++) {
            if (events.get(i).getId() == response.getEventId()) {
                events.get(i).setVoted(response.getVote());
                events.get(i).setVotesPlus(response.getVotesPlus());
                events.get(i).setVotesMinus(response.getVotesMinus());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideKeyboard();
        // Clearing endReached on resume lets the paginator ask for another page after the user
        // returns.
        endReached = false;
    }
}
