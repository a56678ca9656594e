package com.zalnelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalnelor.R;
import com.zalnelor.dialogs.AddCommentDialog;
import com.zalnelor.dialogs.EditEventDialog;
import com.zalnelor.fragments.CommentsFragment;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.eventBus.BusAddComment;
import com.zalnelor.models.eventBus.BusFromEditEventDialog;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.rest.models.responses.DeleteVoteResponse;
import com.zalnelor.rest.models.responses.EditCommentResponse;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.GetEventResponse;
import com.zalnelor.rest.models.responses.ListResponse;
import com.zalnelor.rest.models.responses.SaveCommentResponse;
import com.zalnelor.rest.models.responses.UpdateEventResponse;
import com.zalnelor.rest.models.responses.VoteResponse;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.SnackbarHelper;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;

/**
 * Shows one event with its votes and comments. When the event changed or the list behind it must
 * reload, going back returns that to the caller.
 */
public class EventActivity extends AppCompatActivity implements View.OnClickListener {

    Event event;
    ProgressBar imageProgressBar;
    private TextView titleView;
    private FloatingActionButton addCommentButton;
    private TextView descriptionView;
    private TextView cityView;
    private RelativeTimeTextView dateView;
    private TextView authorView;
    private TextView voteUpView;
    private TextView voteDownView;
    private TextView commentsCountView;
    private ImageView imageView;
    /**
     * edited and refreshRequired are only read in onBackPressed, to decide whether to return a
     * result.
     */
    private boolean edited = false;
    private boolean refreshRequired = false;

    /**
     * vote is 1 or -1. Voting the same way again removes the vote, and the opposite way replaces
     * it. With no vote (0), a new one is added.
     */
    private void vote(int vote) {
        if (event.getVoted() == 0) {
            // add vote
            EventApi.vote(event.getId(), vote);
        } else if (event.getVoted() == vote) {
            // delete vote
            EventApi.deleteVote(event.getId());
        } else {
            // update vote
            EventApi.updateVote(event.getId(), vote);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        addCommentButton = (FloatingActionButton) findViewById(R.id.event_add_comment);
        descriptionView = (TextView) findViewById(R.id.event_description);
        cityView = (TextView) findViewById(R.id.event_city);
        dateView = (RelativeTimeTextView) findViewById(R.id.event_date);
        authorView = (TextView) findViewById(R.id.event_author);
        voteUpView = (TextView) findViewById(R.id.event_vote_up);
        voteDownView = (TextView) findViewById(R.id.event_vote_down);
        commentsCountView = (TextView) findViewById(R.id.event_comments_count);
        imageView = (ImageView) findViewById(R.id.event_image);
        imageProgressBar = (ProgressBar) findViewById(R.id.event_image_progressbar);

        authorView.setOnClickListener(this);
        voteUpView.setOnClickListener(this);
        voteDownView.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /**
     * A parcelled event is shown at once with no request. Otherwise a non-zero id is fetched, and
     * refreshRequired makes the caller reload its list. With neither, event stays null and nothing
     * is shown.
     */
    private void loadEventFromIntent() {
        event = getIntent().getParcelableExtra("event");
        int id = getIntent().getIntExtra("eventId", 0);
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        if (event != null) {
            showEvent();
        } else if (id != 0) {
            // A notification id of 0 means the screen was not opened from a notification.
            if (notificationId != 0) {
                TabsUsersDevicesApi.setNotificationAsRead(notificationId);
            }
            refreshRequired = true;
            EventApi.getEvent(id);
        }
    }

    private void showEvent() {
        // populateFields must run before formatDescription, which reads the description back from
        // the view.
        populateFields();
        applyTypeface();
        loadEventImage();
        updateVoteButtons();
        formatDescription();
        showComments();
    }

    private void populateFields() {
        titleView.setText(event.getTitle());
        descriptionView.setText(event.getContent());
        cityView.setText(event.getCity().getRepresentativeName());
        dateView.setReferenceTime(event.getCreatedOn());
        authorView.setText(event.getAuthor().getUsername());
    }

    private void applyTypeface() {
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        titleView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        cityView.setTypeface(typeface);
        authorView.setTypeface(typeface);
        voteUpView.setTypeface(typeface);
        voteDownView.setTypeface(typeface);
        commentsCountView.setTypeface(typeface);
        dateView.setTypeface(typeface);
    }

    private void loadEventImage() {
        // Only the first image is shown, at full screen width. Its height is 200 dp in pixels,
        // rounded: at density 2.0, 200 × 2.0 + 0.5 = 400.5, cast to 400.
        if (event.getImages() != null && !event.getImages().isEmpty()) {
            imageProgressBar.setVisibility(View.VISIBLE);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            float scale = getApplicationContext().getResources()
                    .getDisplayMetrics().density;
            int imageHeight = (int) (200.0f * scale + 0.5f);
            View imageDropShadowView = findViewById(R.id.event_image_dropshadow);
            Glide.with(this)
                    .load(event.getImages().get(0).getImage())
                    .override(screenWidth, imageHeight)
                    .centerCrop()
                    .listener(new ImageLoadListener(this, imageDropShadowView))
                    .into(imageView);
        }
    }

    private void updateVoteButtons() {
        voteUpView.setText(String.format("%d", event.getVotesPlus()));
        voteDownView.setText(String.format("%d", event.getVotesMinus()));

        // Voted values other than 1, -1 and 0 leave both icons as they were.
        if (event.getVoted() == 1) {
            voteUpView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_upvote_active),
                    null, null, null);
            voteDownView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_downvote),
                    null, null, null);
        } else if (event.getVoted() == -1) {
            voteUpView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_upvote),
                    null, null, null);
            voteDownView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_downvote_active),
                    null, null, null);
        } else if (event.getVoted() == 0) {
            voteUpView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_upvote),
                    null, null, null);
            voteDownView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_downvote),
                    null, null, null);
        }
    }

    private void formatDescription() {
        SpannableString span = TagUtils.highlightTagsAndMentions(descriptionView.getText().toString(), this);
        // LinkMovementMethod makes the clickable spans from highlightTagsAndMentions respond to
        // taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setText(span);
    }

    private void showComments() {
        // Offline, neither the count nor the comment list is updated. Each call replaces the
        // fragment, which is how comments reload after a save or an edit.
        if (NetworkUtils.isNetworkConnected(this)) {
            commentsCountView.setText(String.format("%d", event.getCommentsCount()));
            Bundle bundle = new Bundle();
            bundle.putInt("eventId", event.getId());
            Fragment commentsFragment = new CommentsFragment();
            commentsFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.event_comment_fragment, commentsFragment).commit();
        }
    }

    private void openAuthorProfile() {
        Intent intent = new Intent(EventActivity.this, UserProfileActivity.class);
        intent.putExtra("username", event.getAuthor().getUsername());
        startActivity(intent);
    }

    private void openLightbox() {
        // An event without pictures has nothing to show in the lightbox.
        if (event.getImages() == null || event.getImages().isEmpty()) {
            return;
        }
        Intent intent = new Intent(EventActivity.this, LightboxActivity.class);
        intent.putExtra("imageURL", event.getImages().get(0).getImage());
        intent.putExtra("title", event.getTitle());
        startActivity(intent);
    }

    private void openAddCommentDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("eventId", event.getId());
        bundle.putString("city", event.getCity().getRepresentativeName());
        AddCommentDialog dialog = new AddCommentDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "AddCommentDialog");
    }

    private void openEditEventDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", event.getTitle());
        bundle.putString("description", event.getContent());
        bundle.putString("city", event.getCity().getRepresentativeName());
        EditEventDialog editEventDialog = new EditEventDialog();
        editEventDialog.setArguments(bundle);
        editEventDialog.show(getSupportFragmentManager(), "EditEventDialog");
    }

    private void confirmRemoveEvent() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setTitle(R.string.remove_event)
                        .setMessage(R.string.do_you_want_to_remove_event)
                        .setPositiveButton(R.string.remove, new ConfirmRemoveListener(this))
                        .setNegativeButton(R.string.cancel, new CancelRemoveListener(this));
        builder.create();
        builder.show();
    }

    @Override
    public void onBackPressed() {
        Analytics.logScreenEvent("User quit Event", "EventActivity");
        // The result carries the event and its list position (0 if absent), so the caller can
        // update that row or reload the list.
        if (edited || refreshRequired) {
            Intent intent = new Intent();
            intent.putExtra("listRefreshRequired", refreshRequired);
            intent.putExtra("event", event);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View view) {
        // The image and the author open for anyone. Commenting and voting need a login; otherwise
        // a login snackbar appears.
        if (view == imageView) {
            openLightbox();
        } else if (view == authorView) {
            openAuthorProfile();
        } else if (UserSession.getInstance().isLoggedIn()) {
            if (view == addCommentButton) {
                openAddCommentDialog();
            } else if (view == voteUpView) {
                vote(1);
            } else if (view == voteDownView) {
                vote(-1);
            }
        } else {
            SnackbarHelper.showLoginSnackbar(findViewById(R.id.event_root_view), getSupportFragmentManager(), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        setupToolbar();
        bindViews();
        loadEventFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onEvent(BusAddComment response) {
        openAddCommentDialog();
    }

    /**
     * The local event is changed before the server confirms, with tags re-parsed from the new
     * content. The visible text only changes when the update response arrives.
     */
    public void onEvent(BusFromEditEventDialog response) {
        event.setTitle(response.getTitle());
        event.setContent(response.getContent());
        event.setCity(response.getCity());
        event.setTags(TagUtils.parseTags(response.getContent()));

        edited = true;

        EventApi.updateEvent(event);
    }

    public void onEvent(BusFromLogInDialog response) {
        // A login can change who may edit, so the menu is rebuilt. edited makes the caller refresh
        // on return.
        edited = true;
        invalidateOptionsMenu();
        Toast.makeText(this, R.string.you_are_logged_in, Toast.LENGTH_SHORT).show();
    }

    public void onEvent(DeleteVoteResponse response) {
        // Voted returns to 0, and both counts come from the server rather than being adjusted
        // locally.
        event.setVoted(0);
        event.setVotesPlus(response.getVotesPlus());
        event.setVotesMinus(response.getVotesMinus());
        updateVoteButtons();
        edited = true;
    }

    public void onEvent(EditCommentResponse response) {
        showComments();
        edited = true;
    }

    public void onEvent(ErrorResponse response) {
        Toast.makeText(this, response.getError(), Toast.LENGTH_SHORT).show();
    }

    public void onEvent(GetEventResponse response) {
        event = response.convertToEvent();
        // The menu was prepared while event was still null, so it is rebuilt now that the author
        // is known.
        invalidateOptionsMenu();
        showEvent();
    }

    public void onEvent(SaveCommentResponse response) {
        // The count is raised by one locally; showComments then shows it and reloads the list.
        event.setCommentsCount(event.getCommentsCount() + 1);
        showComments();
        edited = true;
    }

    public void onEvent(UpdateEventResponse response) {
        titleView.setText(response.getTitle());
        descriptionView.setText(response.getContent());
        cityView.setText(response.getCity().getRepresentativeName());
        formatDescription();
        Toast.makeText(this, R.string.edit_successful, Toast.LENGTH_SHORT).show();
    }

    public void onEvent(VoteResponse response) {
        event.setVoted(response.getVote());
        event.setVotesPlus(response.getVotesPlus());
        event.setVotesMinus(response.getVotesMinus());
        updateVoteButtons();
        edited = true;
    }

    public void onEvent(ListResponse listResponse) {
        // Any list response closes the screen and asks the caller to reload its list.
        refreshRequired = true;
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.event_edit_event) {
            openEditEventDialog();
        } else if (id == R.id.event_remove_event) {
            confirmRemoveEvent();
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Every item handled above is consumed by returning true.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Edit and remove are hidden by default, including while event is null. They are shown
        // only to the logged-in author or to a superuser.
        MenuItem editItem = menu.findItem(R.id.event_edit_event);
        MenuItem removeItem = menu.findItem(R.id.event_remove_event);

        editItem.setVisible(false);
        removeItem.setVisible(false);

        if (UserSession.getInstance().isLoggedIn() &&
                event != null &&
                (UserSession.getInstance().getUser().getUsername().equals(event.getAuthor().getUsername()) ||
                        UserSession.getInstance().getUser().isSuperuser())) {
            editItem.setVisible(true);
            removeItem.setVisible(true);
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by the unregister(this) call in onStop.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
