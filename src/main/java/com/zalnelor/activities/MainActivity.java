package com.zalnelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.fragments.HomeFragment;
import com.zalnelor.fragments.NotificationsFragment;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.eventBus.BusEventChanged;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshTabs;
import com.zalnelor.models.eventBus.BusUserLogout;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.responses.BaseResponse;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.NotificationsCountResponse;
import com.zalnelor.services.session.UserSessionHelper;
import com.zalnelor.util.Analytics;

import de.greenrobot.event.EventBus;

public class MainActivity extends DrawerActivity implements View.OnClickListener {
    private BusEventChanged pendingEventChanged;
    private long lastBackPressTime;

    /*
    UI
     */
    private void showHomeFragment(Bundle savedInstanceState) {
        // Only on a fresh start; after recreation the fragment state restored from
        // savedInstanceState is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_frame, new HomeFragment(), "home")
                    .commit();
        }
    }
    /**
     * Toggles the notifications screen: when it is already shown this acts as back, otherwise it
     * replaces the content and adds a back-stack entry named "notifications".
     */
    private void toggleNotifications() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        if (fragment instanceof NotificationsFragment) {
            onBackPressed();
        } else {
            notificationButton.setImageResource(R.drawable.ic_dm_active);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_frame, new NotificationsFragment(), "notifications")
                    .addToBackStack("notifications")
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 returns one changed event and its list position; it is held until
        // onResume rather than posted now.
        if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            BusEventChanged event;
            Event eventData = data.getParcelableExtra("event");
            int position = data.getIntExtra("position", 0);
            boolean listRefreshRequired = data.getBooleanExtra("listRefreshRequired", false);
            event = new BusEventChanged(eventData, position, listRefreshRequired);
            pendingEventChanged = event;
        } else if ((requestCode == 4) && (resultCode == Activity.RESULT_OK)) {
            BusEventChanged event;
            // Request code 4 carries no event, only a request to refresh the list.
            event = new BusEventChanged(null, 0, true);
            pendingEventChanged = event;
        }
    }

    @Override
    public void onBackPressed() {
        // On the home screen back goes through the double-press check instead of leaving at once.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        if (fragment instanceof HomeFragment) {
            finishOnSecondBackPress();
        } else if (fragment instanceof NotificationsFragment) {
            updateNotificationButtons();
            resetNotificationIcon();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        // Stored after the check, so finishOnSecondBackPress compares against the previous press.
        lastBackPressTime = System.currentTimeMillis();
    }

    /*
    Click handler
     */
    @Override
    public void onClick(View v) {
        if (v == notificationButton) {
            toggleNotifications();
        } else if (v == searchButton) {
            Intent intent = new Intent(this, TagActivity.class);
            // An empty tag opens the tag screen with nothing preselected.
            intent.putExtra("tag", "");
            startActivity(intent);
        }
    }

    /*
    Init
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notificationButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        showHomeFragment(savedInstanceState);
    }
    private void finishOnSecondBackPress() {
        // A second press within 3000 ms finishes the activity. Example: presses at 10000 and 12500
        // ms give 13000 > 12500, so it exits. On the very first press the stored time is 0, so
        // only the hint appears.
        if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(getBaseContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Event bus callbacks
     */
    public void onEvent(BusFromLogInDialog ev) {
        Analytics.logScreenEvent("Logged in", "MainActivity");
        refreshUserInfo();
        Toast.makeText(this, R.string.you_are_logged_in, Toast.LENGTH_SHORT).show();
    }
    public void onEvent(ErrorResponse ev) {
        String errorMessage = ev.getError();
        // getError() must not return null here; empty messages are not shown.
        if (!errorMessage.isEmpty()) {
            Toast.makeText(this, ev.getError(), Toast.LENGTH_SHORT).show();
        }
    }
    public void onEvent(NotificationsCountResponse response) {
        // A count of 0 hides the badge; otherwise it shows the number, e.g. 5 as "5".
        if (response.getUnreadNotificationsCount() == 0) {
            notificationCountView.setVisibility(View.GONE);
        } else {
            notificationCountView.setVisibility(View.VISIBLE);
            notificationCountView.setText(String.format("%d", response.getUnreadNotificationsCount()));
        }
    }
    public void onEvent(BaseResponse response) {
        UserApi.logout();
        updateNotificationButtons();
        selectTab(0);
        // Tabs are asked to refresh before the logout event is posted.
        EventBus.getDefault().post(new BusRefreshTabs());
        EventBus.getDefault().post(new BusUserLogout());
    }
    public void onEventMainThread(BusUserLogout logout) {
        UserSessionHelper.logout(this);
        refreshUserInfo();
        Toast.makeText(this, R.string.you_are_logged_out, Toast.LENGTH_SHORT).show();
    }

    /*
    State
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        updateNotificationButtons();
        // Posted here rather than in onActivityResult, which runs before this activity has
        // resumed.
        if (pendingEventChanged != null) {
            EventBus.getDefault().post(pendingEventChanged);
            EventBus.getDefault().post(new BusRefreshTabs());
            // Cleared so one result is delivered only once.
            pendingEventChanged = null;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        // Runs before super.onStop, undoing the call made in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
