/*
 * Logs a user in with a username and password, or through Facebook, and then loads the user's
 * profile and tabs. A login or register response stores the auth token and calls UserApi.getUser.
 * GetUserResponse fills in the same user and calls getTabs, and the tab list response saves the
 * tabs, closes the dialogs and finishes. Each step arrives as an EventBus event, so the handlers
 * only run while the fragment is registered, between onStart and onStop.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.database.User;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshTabs;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.requests.UpdateUserRequest;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.GetTabsResponse;
import com.zalnelor.rest.models.responses.GetUserResponse;
import com.zalnelor.rest.models.responses.LoginResponse;
import com.zalnelor.rest.models.responses.RegisterResponse;
import com.zalnelor.services.gcm.RegistrationIntentService;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.services.session.UserSessionHelper;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.PlayServicesUtils;
import com.zalnelor.util.TagUtils;
import com.facebook.login.widget.LoginButton;

import java.util.Collections;
import java.util.List;

public class LoginDialog extends android.support.v4.app.DialogFragment {

    private EditText usernameField;
    private EditText passwordField;

    /**
     * Package-visible so FacebookLoginCallback can set it. Both login paths share it, and the
     * handlers dismiss it only when it is non-null.
     */
    ProgressDialog progressDialog;

    /**
     * One User object is built up across the event chain: the token first, then the profile
     * fields, so saveUser stores both.
     */
    private final User user = new User();

    /**
     * Set from GetUserResponse; finishLogin reads it to decide whether ChangeUsernameDialog is
     * shown.
     */
    private boolean allowUsernameChange = false;

    /**
     * Created in createDialogView and fed by onActivityResult, so it must exist before any
     * activity result arrives.
     */
    private com.facebook.CallbackManager callbackManager;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Instantiate
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = createDialogView();
        setupEditorAction();

        // Buttons
        if (TabStore.getTab(0, getActivity()) != null) {
            builder.setView(view)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.cancel, null)
                    .setNeutralButton(R.string.register, new OpenRegisterListener(this));
        } else {
            builder.setView(view)
                    .setPositiveButton(R.string.confirm, null)
                    .setNegativeButton(R.string.cancel, null);
        }

        return builder.create();
    }

    private View createDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_login, null);

        usernameField = (EditText) view.findViewById(R.id.dialog_login_username);
        passwordField = (EditText) view.findViewById(R.id.dialog_login_password);

        callbackManager = com.facebook.CallbackManager.Factory.create();
        LoginButton facebookButton = (LoginButton) view.findViewById(R.id.dialog_facebook_button);
        // setFragment sends the login activity result to this fragment's onActivityResult, which
        // passes it to callbackManager and on to FacebookLoginCallback.
        facebookButton.setFragment(this);

        facebookButton.setReadPermissions(Collections.singletonList("email"));

        facebookButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        return view;
    }

    private void setupEditorAction() {
        passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
    }

    final void attemptLogin() {

        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        // Both fields must pass TagUtils.allNonEmpty; otherwise only a toast is shown and no
        // request is sent.
        if(TagUtils.allNonEmpty(username, password)) {
            // Indeterminate and not cancelable; it stays up until an ErrorResponse or the tab list
            // response dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.proccessing), true, false);
            UserApi.login(username, password);
        } else {
            Toast.makeText(getActivity(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, FacebookLoginCallback is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The matching call with unregister(this) is in onStop(), so change both together.
        de.greenrobot.event.EventBus.getDefault().register(this);

        AlertDialog d = (AlertDialog) getDialog();

        Button negativeButton = d.getButton(Dialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.black_opacity_55));

        Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.black_opacity_55));

        // This is the same button as positiveButton. Its own listener runs attemptLogin on every press.
        Button confirmButton = d.getButton(Dialog.BUTTON_POSITIVE);
        // Setting the Button's own listener replaces the AlertDialog's click handler, so pressing
        // confirm no longer dismisses the dialog. On success the dialog is closed by
        // dismissDialogs.
        confirmButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Any ErrorResponse received while registered ends the wait: the progress dialog closes and
     * the server's message is logged and shown, and the login dialog stays open for another try.
     */
    public void onEvent(ErrorResponse response) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Analytics.logLoginError(response.getError());
        Toast.makeText(getActivity(), response.getError(), Toast.LENGTH_SHORT).show();
    }

    public void onEvent(GetUserResponse response) {

        user.setUsername(response.getUsername());
        user.setEmail(response.getEmail());
        user.setCity(response.getCity());
        user.setFirstName(response.getFirstName());
        user.setLastName(response.getLastName());
        user.setSex(response.getSex());
        user.setDateJoined(response.getDateJoined());
        user.setLastLogin(response.getLastLogin());
        user.setIsActive(response.isActive());
        user.setIsLoggedIn(true);
        user.setPushNotifications(response.isPushNotifications());
        user.setIsStaff(response.isStaff());
        user.setIsSuperuser(response.isSuperuser());

        allowUsernameChange = response.getAllowUsernameChange();

        // Saved after the token was set by the earlier response, so the stored user carries both
        // the token and the profile.
        UserSessionHelper.saveUser(user, getActivity());
        TabsUsersDevicesApi.getTabs();
    }

    /**
     * First step of a password login: the token is put on the shared user and that user is placed
     * in UserSession before getUser is called.
     */
    public void onEvent(LoginResponse response) {

        Analytics.logLogin("acme");
        user.setAuthToken(response.getAuthToken());
        UserSession.getInstance().setUser(user);

        UserApi.getUser();
    }

    /**
     * Same steps as LoginResponse, but without an analytics call.
     */
    public void onEvent(RegisterResponse response) {

        user.setAuthToken(response.getAuthToken());
        UserSession.getInstance().setUser(user);

        UserApi.getUser();
    }

    public void onEvent(List<GetTabsResponse> getTabsResponses) {
        TabStore.removeExtraTabs(getActivity());

        de.greenrobot.event.EventBus.getDefault().post(new BusRefreshTabs());

        // The branch depends on whether the server profile has a city.
        if (user.getCity() != null) {

            TabStore.upsertFirstTab(user.getCity().getRepresentativeName(), getActivity());

            // Fetched tabs go to positions 1 and up, and position 0 stays the city tab; for
            // example, three responses land at 1, 2 and 3.
            saveTabs(getTabsResponses);

            dismissDialogs();

            finishLogin();

        } else {
            // This local variable shadows the field and comes from UserSession.
            User user = UserSession.getInstance().getUser();

            // Expects tab 0 to exist. Its city becomes the user's city locally and on the server,
            // and in this branch neither dialog is dismissed and finishLogin is not called.
            Tab tab = TabStore.getTab(0, getActivity());
            UserSessionHelper.saveUserCity(tab.getCity(), getActivity());
            TabStore.upsertFirstTab(tab.getCity(), getActivity());

            UserApi.updateUser(new UpdateUserRequest(user.getEmail(), new City(tab.getCity())));
        }

        // GCM registration starts in both branches, after the tab work.
        startGcmRegistration();
    }

    private void dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        getDialog().dismiss();
    }

    private void finishLogin() {
        // ChangeUsernameDialog cannot be cancelled, so the user has to answer it; this branch does
        // not post the refresh and from-login events.
        if (allowUsernameChange) {
            Bundle bundle = new Bundle();
            bundle.putString("username", user.getUsername());

            ChangeUsernameDialog dialog = new ChangeUsernameDialog();
            dialog.setArguments(bundle);
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "ChangeUsernameDialog");

        } else {
            de.greenrobot.event.EventBus.getDefault().post(new BusRefreshTabsAndRestart());
            de.greenrobot.event.EventBus.getDefault().post(new BusFromLogInDialog());
        }
    }

    private void startGcmRegistration() {
        // Skipped when checkPlayServices returns false.
        if (PlayServicesUtils.checkPlayServices(getActivity())) {
            Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
            getActivity().startService(intent);
        }
    }

    private void saveTabs(List<GetTabsResponse> getTabsResponses) {
        for (int i = 0; i < getTabsResponses.size(); i++) {
            TabStore.saveFetchedTab(getTabsResponses.get(i), i+1, getActivity());
        }
    }
}
