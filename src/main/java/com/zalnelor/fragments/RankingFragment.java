/*
 * Shows a single, unpaged ranking of users for the city of the first stored tab. onCreateView
 * reads the city, binds the views and requests the ranking when online. The GetUserRankingResponse
 * list posted on the event bus replaces the adapter and is kept for item clicks. An info button
 * opens a ranking page in a viewing app.
 */
package com.zalnelor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.activities.UserProfileActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.adapter.UserRankingAdapter;
import com.zalnelor.rest.callbacks.UserRankingClient;
import com.zalnelor.rest.models.responses.GetUserRankingResponse;
import com.zalnelor.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RankingFragment extends ListFragment implements View.OnClickListener {
    private TextView cityView;
    private ListView listView;
    private TextView stubTextView;
    private ImageButton infoButton;
    private ProgressBar progressBar;
    /**
     * Read from tab 0 in onCreateView, then both shown in the header and sent with the request.
     */
    private String city;
    /**
     * Null until the first response arrives; onListItemClick indexes it by position.
     */
    private List<GetUserRankingResponse> rankings;

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The text follows connectivity at call time, and the list shows the stub while its adapter is
     * empty.
     */
    private void showEmptyState() {
        if (!NetworkUtils.isNetworkConnected(getActivity()))
            stubTextView.setText(R.string.no_internet);
        else
            stubTextView.setText(R.string.no_ranked_users_in_this_city);
        listView.setEmptyView(stubTextView);
    }

    private void openRankingInfo() {
        Uri uri = Uri.parse("http://townly.example/ranking.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadRankings() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            fetchRankings();
        } else {
            showEmptyState();
            hideProgress();
        }
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(android.R.id.list);
        cityView = (TextView) view.findViewById(R.id.ranking_city);
        stubTextView = (TextView) view.findViewById(R.id.ranking_stub_text);
        infoButton = (ImageButton) view.findViewById(R.id.ranking_info);
        progressBar = (ProgressBar) view.findViewById(R.id.ranking_progressbar);
        // Needs city to be set already, which is why onCreateView reads it before calling
        // bindViews.
        cityView.setText(city);
        infoButton.setOnClickListener(this);
    }

    private void fetchRankings() {
        showLoading();
        UserRankingClient.fetchUserRanking(city, "");
    }

    private void showLoading() {
        stubTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_ranking, container, false);
        city = TabStore.getTab(0, getActivity()).getCity();
        bindViews(view);
        loadRankings();
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(getActivity(), UserProfileActivity.class);
        // position indexes the last received rankings list.
        i.putExtra("username", rankings.get(position).getUsername());
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a ranking posted while the fragment is stopped is not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v == infoButton)
            openRankingInfo();
    }

    /**
     * Each response replaces the stored list; a non-empty one gets a new adapter, while an empty
     * one only sets the empty-state text.
     */
    public void onEvent(List<GetUserRankingResponse> rankings) {
        this.rankings = rankings;
        if (!rankings.isEmpty())
            setListAdapter(new UserRankingAdapter(getActivity(), rankings));
        else
            showEmptyState();
        hideProgress();
    }

    @Override
    public void onResume() {
        // The cast requires MainActivity as the host.
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.ranking));
    }
}
