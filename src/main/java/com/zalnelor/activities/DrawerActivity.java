/*
 * An activity that sets a Toolbar as its action bar, binds the drawer's views, attaches one click
 * listener per drawer row and links an ActionBarDrawerToggle to the DrawerLayout. Login state is
 * read from UserSession and mirrored into the drawer header and the login row text.
 * refreshUserInfo, updateNotificationButtons and logOut are the hooks that other code calls when
 * that state changes. selectTab turns a row position into a fragment in main_content_frame and
 * then closes the drawer. Every view field is null until bindViews runs in onCreate, and
 * drawerToggle stays null until setupDrawer runs.
 */
package com.zalnelor.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.dialogs.EditTabDialog;
import com.zalnelor.dialogs.LoginDialog;
import com.zalnelor.dialogs.MainTabCityDialog;
import com.zalnelor.fragments.HomeFragment;
import com.zalnelor.fragments.InviteFriendsFragment;
import com.zalnelor.fragments.ProfileFragment;
import com.zalnelor.fragments.RankingFragment;
import com.zalnelor.fragments.RateZalnelorFragment;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.NetworkUtils;

/**
 * Main screen with a left drawer. The drawer rows switch the content fragment, and the login row
 * flips between log in and log out.
 */
public class DrawerActivity extends AppCompatActivity {

    /**
     * Protected so subclasses and the row listeners can reach the bound views.
     */
    protected TextView titleView;
    protected TextView notificationCountView;
    protected ImageButton searchButton;
    protected ImageButton notificationButton;
    protected TextView nameView;
    protected TextView emailView;
    protected RelativeLayout leftDrawerContainer;
    protected DrawerLayout drawerLayout;
    protected TextView loginSettingsView;
    /**
     * Created by setupDrawer and used again in onPostCreate, which runs after onCreate.
     */
    protected ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before updateUserInfo and setupDrawer, since both use fields that
        // bindViews assigns.
        super.onCreate(savedInstanceState);
        // Must come first, because every findViewById below searches this layout; a missing row id
        // yields null, which bindViews then dereferences when it attaches listeners.
        setContentView(R.layout.activity_main);
        setupToolbar();
        bindViews();
        // setupTitle reads titleView, so it must follow bindViews.
        setupTitle();
        updateUserInfo();
        setupDrawer();
    }

    /**
     * The calls on getSupportActionBar() are skipped when it returns null, so a missing bar does not crash startup.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the home button, whose presses reach onOptionsItemSelected as
            // android.R.id.home and toggle the drawer.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Every view field is assigned here, so nothing may read these fields before this runs.
     */
    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.toolbar_title);
        notificationCountView = (TextView) this.findViewById(R.id.toolbar_notification_count);
        searchButton = (ImageButton) this.findViewById(R.id.toolbar_search);
        notificationButton = (ImageButton) findViewById(R.id.toolbar_notification);
        nameView = (TextView) findViewById(R.id.name);
        emailView = (TextView) findViewById(R.id.email);
        loginSettingsView = (TextView) findViewById(R.id.login_settings_text);
        leftDrawerContainer = (RelativeLayout) findViewById(R.id.left_drawer_container);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The row containers are kept only as locals; once their listeners are set, nothing else
        // needs them.
        RelativeLayout tabsContainer = (RelativeLayout) findViewById(R.id.tabs_container);
        RelativeLayout profileContainer = (RelativeLayout) findViewById(R.id.profile_container);
        RelativeLayout rankingContainer = (RelativeLayout) findViewById(R.id.ranking_container);
        RelativeLayout inviteFriendContainer = (RelativeLayout) findViewById(R.id.invite_friend_container);
        RelativeLayout rateAppContainer = (RelativeLayout) findViewById(R.id.rate_app_container);
        RelativeLayout loginSettingsContainer = (RelativeLayout) findViewById(R.id.login_settings_container);
        // The positions these listeners pass (home 0, profile 1, ranking 2, invite 3, rate 4) must
        // match the branches in selectTab.
        tabsContainer.setOnClickListener(new HomeTabListener(this));
        profileContainer.setOnClickListener(new ProfileTabListener(this));
        rankingContainer.setOnClickListener(new RankingTabListener(this));
        inviteFriendContainer.setOnClickListener(new InviteTabListener(this));
        rateAppContainer.setOnClickListener(new RateAppTabListener(this));
        loginSettingsContainer.setOnClickListener(new LoginSettingsListener(this));
    }

    private void setupTitle() {
        // The font is loaded from the app assets by file name, so renaming the file breaks the
        // title.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        titleView.setTypeface(tf);
        titleView.setText(getResources().getString(R.string.events));
    }

    /**
     * The name and email views are looked up again into locals that shadow the fields.
     * loginSettingsView must already be bound.
     */
    private void updateUserInfo() {
        // These lookups return the same views that bindViews stored, so each local and its field
        // refer to one object.
        TextView nameView = (TextView) this.findViewById(R.id.name);
        TextView emailView = (TextView) this.findViewById(R.id.email);
        if (UserSession.getInstance().isLoggedIn()) {
            User user = UserSession.getInstance().getUser();
            nameView.setText(user.getUsername());
            emailView.setText(user.getEmail());
            // The text of the login row doubles as the login state that LoginSettingsListener
            // reads, so the label and the session must stay in step.
            loginSettingsView.setText(R.string.logout);
        }
        else {
            nameView.setText("");
            emailView.setText("");
            loginSettingsView.setText(R.string.log_in);
        }
    }

    private void setupDrawer() {
        // The activity is passed twice: once so the toggle can call back into it, and once as the
        // host Activity.
        drawerToggle = new DrawerToggle(this, this, this.drawerLayout, R.string.drawer_open,
                R.string.drawer_close);
        // setDrawerListener keeps a single listener, so setting another one later would replace
        // the toggle.
        drawerLayout.setDrawerListener(drawerToggle);
        // Called again in onPostCreate so the indicator matches the drawer's restored open or
        // closed state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item only toggles the drawer. The result still comes from super, so the item is
        // not reported as consumed here.
        switch (item.getItemId()) {
            // Only the home item is handled; every other id passes straight to super.
            case android.R.id.home:
                toggleDrawer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Displays the currently selected tab
     * @param position of the selected tab
     */
    public void selectTab(int position) {
        // A position outside 0 to 4 leaves the fragment null. No fragment is replaced, but the
        // icon reset and drawerLayout.closeDrawers() still run.
        Fragment fragment = null;
        // Stays empty for an unknown position, but it is used only when a fragment was built.
        String tag = "";
        if (position == 0){
            fragment = new HomeFragment();
            tag = "home";
        }else if (position == 1){
            fragment = new ProfileFragment();
            tag = "profile";
        }else if  (position == 2){
            fragment = new RankingFragment();
            tag = "ranking";
        }else if  (position == 3){
            fragment = new InviteFriendsFragment();
            tag = "invite_friends";
        }else if (position == 4){
            fragment = new RateZalnelorFragment();
            tag = "rate_zalnelor";
        }

        if(fragment != null) {
            // The same tag string is passed to both replace(...) and addToBackStack(...).
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame,
                    fragment, tag).addToBackStack(tag).commit();
        }
        // Runs for every position, valid or not.
        resetNotificationIcon();
        drawerLayout.closeDrawers();
    }

    public void setToolbarTitle(String title) {
        // Overwrites the events title set in setupTitle.
        titleView.setText(title);
    }

    /**
     * Opens an edittabdialog
     */
    public void showTabDialog(int existingTabPosition){
        Bundle bundle = new Bundle();
        // EditTabDialog receives the tab under the key "position".
        bundle.putInt("position", existingTabPosition);
        EditTabDialog dialog = new EditTabDialog();
        dialog.setArguments(bundle);
        // The "TabDialog" tag names this dialog in the support fragment manager.
        dialog.show(getSupportFragmentManager(), "TabDialog");
    }

    /**
     * Shows or hides the notification buttons depending on the login state
     */
    protected void updateNotificationButtons() {
        // When logged in, only the button is shown. The count view keeps whatever visibility it
        // had.
        if (UserSession.getInstance().isLoggedIn()) {
            notificationButton.setVisibility(View.VISIBLE);
            // The network check runs before TabsUsersDevicesApi.getUnreadNotificationsCount(), so offline it is not
            // called.
            if (NetworkUtils.isNetworkConnected(this)) {
                TabsUsersDevicesApi.getUnreadNotificationsCount();
            }
        } else if (!UserSession.getInstance().isLoggedIn()) {
            notificationButton.setVisibility(View.GONE);
            notificationCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the logged in user's name and email in the drawer, or clears them
     */
    protected void refreshUserInfo() {
        // The texts match updateUserInfo. Both branches end with drawerLayout.closeDrawers() and supportInvalidateOptionsMenu().
        if (UserSession.getInstance().isLoggedIn()) {
            // Unlike updateUserInfo, this uses the bound fields, so bindViews must already have
            // run.
            User user = UserSession.getInstance().getUser();
            nameView.setText(user.getUsername());
            emailView.setText(user.getEmail());
            loginSettingsView.setText(R.string.logout);
            drawerLayout.closeDrawers();
            // Asks for the options menu to be rebuilt so its items can follow the new login state.
            supportInvalidateOptionsMenu();
        }
        else {
            nameView.setText("");
            emailView.setText("");
            loginSettingsView.setText(R.string.log_in);
            drawerLayout.closeDrawers();
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Handles drawer toggles
     */
    protected void toggleDrawer() {
        // The decision depends only on isDrawerOpen() for the drawer container. A false result calls openDrawer() on
        // that container.
        if (drawerLayout.isDrawerOpen(leftDrawerContainer)) {
            // closeDrawers closes every drawer in the layout, not only the left one.
            drawerLayout.closeDrawers();
        }
        else {
            // Opening is tied to leftDrawerContainer, so that view must be a drawer child of
            // drawerLayout.
            drawerLayout.openDrawer(leftDrawerContainer);
        }
    }

    /**
     * Opens Log in dialog
     */
    protected void showLogInDialog() {
        // Tagged "LogInDialog" in the support fragment manager.
        new LoginDialog().show(getSupportFragmentManager(), "LogInDialog");
    }

    /**
     * Opens the main tab dialog
     */
    public void showMainTabDialog() {
        // Tagged "MainTabDialog" in the support fragment manager.
        new MainTabCityDialog().show(getSupportFragmentManager(), "MainTabDialog");
    }

    /**
     * Handles log out
     */
    protected void logOut() {
        // The analytics event and the tab removal happen even when offline. Only the device
        // deletion needs a connection.
        Analytics.logScreenEvent("Logged out", "MainActivity");
        // The tabs are removed before the connection check, so they go even when the device
        // deletion cannot be made.
        TabStore.removeExtraTabs(this);
        // The login row text is not changed here, so it still reads logout until refreshUserInfo
        // runs.
        if (NetworkUtils.checkConnectionOrToast(this)) {
            // Runs only when checkConnectionOrToast returns true; when it returns false, the
            // device is not deleted here.
            TabsUsersDevicesApi.deleteDevice();
        }
    }

    /**
     * Resets notification icon
     */
    protected void resetNotificationIcon() {
        // Called from selectTab, so every drawer selection resets the icon.
        notificationButton.setImageResource(R.drawable.ic_dm_empty);
    }
}
