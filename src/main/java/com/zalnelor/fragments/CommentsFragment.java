/*
 * Shows the comments of one event in a RecyclerView. onCreateView binds the views and reads
 * eventId from the arguments. setupList then builds the adapter over the shared comments list and,
 * when a connection is available, loadComments shows the progress bar and asks CommentApi for the
 * comments. The reply arrives as a GetCommentsResponse over the default EventBus, which reaches
 * onEvent only between onStart and onStop, and onEvent appends to the same list the adapter reads.
 * The stub button posts BusAddComment for a logged-in user.
 */
package com.zalnelor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnelor.R;
import com.zalnelor.adapter.CommentAdapter;
import com.zalnelor.models.database.Comment;
import com.zalnelor.models.eventBus.BusAddComment;
import com.zalnelor.rest.callbacks.CommentApi;
import com.zalnelor.rest.models.responses.GetCommentsResponse;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.SnackbarHelper;
import com.zalnelor.view.WrapLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentsFragment extends Fragment implements View.OnClickListener {
    private int eventId;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private ProgressBar progressBar;
    private CommentAdapter adapter;
    private Button stubButton;
    /**
     * This same list instance is handed to CommentAdapter, so it is only changed in place (clear,
     * addAll) and never replaced.
     */
    private List<Comment> comments = new ArrayList<>();

    private void setupList() {
        // A new view loads the comments again, so the ones already held are dropped first.
        comments.clear();
        adapter = new CommentAdapter(getActivity(), comments);
        adapter.setHasStableIds(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        // Without a connection checkConnectionOrToast returns false and no request is made.
        if (NetworkUtils.checkConnectionOrToast(getActivity()))
            loadComments();
    }

    private void bindViews(ViewGroup rootView) {
        emptyView = (RelativeLayout) rootView.findViewById(R.id.comments_empty_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.comments_recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.comments_progressbar);
        stubButton = (Button) rootView.findViewById(R.id.comments_stub);
        stubButton.setOnClickListener(this);

        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        Bundle bundle = getArguments();
        // The caller must supply arguments; a missing "eventId" key yields 0 from Bundle.getInt.
        eventId = bundle.getInt("eventId");
    }

    private void loadComments() {
        progressBar.setVisibility(View.VISIBLE);
        CommentApi.getComments(eventId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_comments, container, false);
        bindViews(rootView);

        setupList();

        return rootView;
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

    @Override
    public void onClick(View v) {
        // Login is checked before the view, so a logged-out user gets the login snackbar whichever
        // view was clicked.
        if(UserSession.getInstance().isLoggedIn()) {
            if (v == stubButton) {
                EventBus.getDefault().post(new BusAddComment());
            }
        } else {
            SnackbarHelper.showLoginSnackbar(getView(), getActivity().getSupportFragmentManager(), getActivity());
        }

    }

    public void onEvent(GetCommentsResponse response) {
        // Comments are appended to what the list already holds, so an empty response changes
        // nothing and a second response adds its comments after the first.
        if (!response.getComments().isEmpty()) {
            comments.addAll(response.getComments());
            adapter.notifyDataSetChanged();
        }

        // This checks the whole list, not just this response, so the empty view appears only when
        // no comments are held at all.
        if (comments.size() == 0)
            emptyView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
    }
}
