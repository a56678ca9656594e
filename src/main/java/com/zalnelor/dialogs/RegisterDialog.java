package com.zalnelor.dialogs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.support.v7.a.af;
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
import com.zalnelor.utils.ConnectionHelper;
import com.zalnelor.utils.GcmHelper;
import com.zalnelor.utils.TextHelper;

import java.util.regex.Pattern;

public class RegisterDialog extends android.support.v4.app.n {

    private EditText usernameField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private CheckBox termsCheckBox;
    private EditText emailField;

    private ProgressDialog progressDialog;


    @Override
    public Dialog c(Bundle savedInstanceState) {

        // Instantiate
        af builder = new af(j());
        View view = createDialogView();
        prefillEmail();

        // Buttons
        builder.b(view)
                .a(R.string.confirm, null)
                .b(R.string.cancel, null);

        return builder.b();
    }

    private View createDialogView() {
        View view = j().getLayoutInflater().inflate(R.layout.dialog_register, null);

        usernameField = (EditText) view.findViewById(R.id.dialog_register_login);
        passwordField = (EditText) view.findViewById(R.id.dialog_register_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.dialog_register_confirm_pass);
        emailField = (EditText) view.findViewById(R.id.dialog_register_email);

        termsCheckBox = (CheckBox) view.findViewById(R.id.dialog_terms_of_use_checkbox);
        // Html.fromHtml turns the anchor into a link span. The next line is what makes that link
        // respond to taps.
        termsCheckBox.setText(Html.fromHtml(k().getString(R.string.i_accept) + " <a href=\"http://portal.example/terms.html\">" + k().getString(R.string.terms_of_use) + "</a>."));
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * Prefills the email with the last device account whose name matches the email pattern. Later
     * matches overwrite earlier ones.
     */
    private void prefillEmail() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(j()).getAccounts();

        String email = "";
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email = account.name;
            }
        }
        emailField.setText(email);

        // The username suggestion is the part of the email before the first "@".
        String[] login = email.split("@");
        usernameField.setText(login[0]);
    }

    final void attemptRegister() {

        // If the box is checked but checkConnection returns false, this method shows nothing
        // itself.
        if(ConnectionHelper.checkConnection(j()) && termsCheckBox.isChecked()) {
            String username = usernameField.getText().toString();
            String password = passwordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            String email = emailField.getText().toString();

            // Checks run in order: all four fields filled, then the two passwords equal. Only then
            // is a request sent.
            if(TextHelper.areFilled(username, password, confirmPassword, email)) {

                if (password.equals(confirmPassword)) {
                    // This dialog is not cancelable, so it stays up until one of the handlers
                    // below dismisses it.
                    progressDialog = ProgressDialog.show(j(), "", k().getString(R.string.proccessing), true, false);
                    // Tab 0 must exist, because its city is sent with the registration.
                    UserApi.register2(username, password, email, TabStore.getTab(0, j()).getCity());
                } else {
                    Toast.makeText(j(), R.string.different_passwords, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(j(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            }

        } else if (!termsCheckBox.isChecked()) {
            Toast.makeText(j(), R.string.terms_of_use_required, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void e() {
        super.e();
        // The matching call with b(this) is in f(), so change both together.
        a.a.a.c_2.a().a(this);

        ae d = (ae) b();

        Button yesButton = d.a(Dialog.BUTTON_NEGATIVE);
        yesButton.setTextColor(k().getColor(R.color.black_opacity_55));

        Button noButton = d.a(Dialog.BUTTON_POSITIVE);
        noButton.setTextColor(k().getColor(R.color.black_opacity_55));

        // This is the same button as noButton. Its own listener runs attemptRegister on every
        // press.
        Button confirmButton = d.a(Dialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public void f() {
        a.a.a.c_2.a().b(this);
        super.f();
    }

    public void onEvent(ErrorResponse response) {
        progressDialog.dismiss();
        Toast.makeText(j(), response.getError(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the new user and starts GCM before closing both dialogs. After that,
     * BusFromLogInDialog is posted.
     */
    public void onEvent(RegisterResponse response) {

        Analytics.logAction("acme");
        UserSessionHelper.saveUser(new User(response.getUsername(), response.getEmail(), response.getAuthToken()), j());

        startGcmRegistration();

        progressDialog.dismiss();
        b().dismiss();

        a.a.a.c_2.a().c(new BusFromLogInDialog());
    }

    private void startGcmRegistration() {
        if (GcmHelper.isSupported(j())) {
            Intent intent = new Intent(j(), RegistrationIntentService.class);
            j().startService(intent);
        }
    }
}
