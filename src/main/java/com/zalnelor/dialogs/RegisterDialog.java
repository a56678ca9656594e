/*
 * Creates a new account from a username, password, confirmation and email, once the terms box is
 * ticked. The email and username are prefilled from device accounts when the dialog is built. The
 * confirm button calls attemptRegister, which validates the form and sends UserApi.register with
 * the first tab's city. The RegisterResponse event stores the new user, starts GCM registration,
 * closes the dialog and posts BusFromLogInDialog. Events are received only between onStart and
 * onStop.
 */
package com.zalnelor.dialogs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.User;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.RegisterResponse;
import com.zalnelor.services.gcm.RegistrationIntentService;
import com.zalnelor.services.session.UserSessionHelper;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.PlayServicesUtils;
import com.zalnelor.util.TagUtils;

import java.util.regex.Pattern;

public class RegisterDialog extends android.support.v4.app.DialogFragment {

    private EditText usernameField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private CheckBox termsCheckBox;
    private EditText emailField;

    /**
     * Set only in attemptRegister; both event handlers dismiss it.
     */
    private ProgressDialog progressDialog;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Instantiate
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = createDialogView();
        // Must follow createDialogView, because it writes to emailField and usernameField.
        prefillEmail();

        // Buttons
        builder.setView(view)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    private View createDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_register, null);

        usernameField = (EditText) view.findViewById(R.id.dialog_register_login);
        passwordField = (EditText) view.findViewById(R.id.dialog_register_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.dialog_register_confirm_pass);
        emailField = (EditText) view.findViewById(R.id.dialog_register_email);

        termsCheckBox = (CheckBox) view.findViewById(R.id.dialog_terms_of_use_checkbox);
        // The terms text is HTML with a link; without the LinkMovementMethod on the next line the
        // link does not respond to taps.
        termsCheckBox.setText(Html.fromHtml(getResources().getString(R.string.i_accept) + " <a href=\"http://portal.example/terms.html\">" + getResources().getString(R.string.terms_of_use) + "</a>."));
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    private void prefillEmail() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();

        String email = "";
        // Each matching account overwrites email, so the last match wins; with no match the email
        // stays as initialized.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email = account.name;
            }
        }
        emailField.setText(email);

        // The suggested username is the text before the first "@".
        String[] login = email.split("@");
        usernameField.setText(login[0]);
    }

    final void attemptRegister() {

        // The four cases: connected and ticked goes on to validation; connected and unticked shows
        // the terms toast; disconnected and ticked stops here; disconnected and unticked also
        // reaches the terms toast.
        if(NetworkUtils.checkConnectionOrToast(getActivity()) && termsCheckBox.isChecked()) {
            String username = usernameField.getText().toString();
            String password = passwordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            String email = emailField.getText().toString();

            // TagUtils.allNonEmpty must accept all four fields.
            if(TagUtils.allNonEmpty(username, password, confirmPassword, email)) {

                // The passwords must match exactly, including case.
                if (password.equals(confirmPassword)) {
                    progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.proccessing), true, false);
                    // Expects tab 0 to exist; its city is sent as the new user's city.
                    UserApi.register(username, password, email, TabStore.getTab(0, getActivity()).getCity());
                } else {
                    Toast.makeText(getActivity(), R.string.different_passwords, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            }

        } else if (!termsCheckBox.isChecked()) {
            Toast.makeText(getActivity(), R.string.terms_of_use_required, Toast.LENGTH_SHORT).show();
        }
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

        // This is the same button as positiveButton. Its own listener runs attemptRegister on every
        // press.
        Button confirmButton = d.getButton(Dialog.BUTTON_POSITIVE);
        // Replacing the Button's listener stops the AlertDialog from dismissing itself, so the
        // form stays open after a validation failure.
        confirmButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The server's message is shown and the dialog stays open for another try.
     */
    public void onEvent(ErrorResponse response) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), response.getError(), Toast.LENGTH_SHORT).show();
    }

    public void onEvent(RegisterResponse response) {

        Analytics.logSignUp("acme");
        // The saved user holds only the username, email and token from the response.
        UserSessionHelper.saveUser(new User(response.getUsername(), response.getEmail(), response.getAuthToken()), getActivity());

        startGcmRegistration();

        progressDialog.dismiss();
        // A successful registration is the only way this code closes the dialog.
        getDialog().dismiss();

        de.greenrobot.event.EventBus.getDefault().post(new BusFromLogInDialog());
    }

    private void startGcmRegistration() {
        if (PlayServicesUtils.checkPlayServices(getActivity())) {
            Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
            getActivity().startService(intent);
        }
    }
}
