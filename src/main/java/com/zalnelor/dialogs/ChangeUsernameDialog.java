package com.zalnelor.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.n;
import android.support.v7.a.ae;
import android.support.v7.a.af;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.Author;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.requests.UpdateUserRequest;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.GetUserResponse;
import com.zalnelor.services.autocomplete.EditTextWatcherBinder;
import com.zalnelor.services.session.UserSessionHelper;
import a.a.a.c_2;

import java.util.List;

/**
 * Changes the username. It listens on c_2 between e() and f() for an error, the updated user, and
 * author lookups.
 */
public class ChangeUsernameDialog extends n {

    private EditText usernameInput;
    private TextView validationText;
    private ProgressDialog progressDialog;

    private View buildView() {
        View view = j().getLayoutInflater().inflate(R.layout.dialog_change_username, null);
        usernameInput = (EditText) view.findViewById(R.id.dialog_change_username_edit);
        validationText = (TextView) view.findViewById(R.id.dialog_change_username_validation);
        // The initial text comes from the "username" argument and is reported as available without
        // any lookup.
        usernameInput.setText(i().getString("username"));
        validationText.setText(k().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + k().getText(R.string.is_available));

        new EditTextWatcherBinder(usernameInput);
        return view;
    }

    final void submitUsername() {
        UserApi.updateUser2(new UpdateUserRequest(usernameInput.getText().toString()));
        // The progress dialog cannot be cancelled by the user. Only the two response handlers
        // dismiss it.
        progressDialog = ProgressDialog.show(j(), "",
                k().getString(R.string.proccessing), true, false);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        af builder = new af(j());
        View view = buildView();

        // Only confirm is set. Its listener from e() keeps the dialog open until a GetUserResponse
        // closes it.
        builder.b(view)
                .a(R.string.confirm, null);

        return builder.b();
    }

    @Override
    public void e() {
        super.e();
        // Registration here is undone in f() before super.f(), so events stop once the dialog goes
        // away.
        c_2.a().a(this);
        ae d = (ae)b();

        d.a(DialogInterface.BUTTON_NEGATIVE).setTextColor(k().getColor(R.color.black_opacity_55));
        d.a(DialogInterface.BUTTON_POSITIVE).setTextColor(k().getColor(R.color.black_opacity_55));
        Button confirmButton = d.a(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new ChangeUsernameClickListener(this));
    }

    @Override
    public void f() {
        c_2.a().b(this);
        super.f();
    }

    public void onEventMainThread(ErrorResponse errorResponse) {
        // progressDialog is assigned only in submitUsername, so this assumes a submit came first.
        progressDialog.dismiss();
        // Every ErrorResponse shows the same username_required message, whatever the actual error.
        Toast.makeText(j(), R.string.username_required, Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(GetUserResponse getUserResponse) {
        progressDialog.dismiss();
        b().dismiss();
        // The returned username is what gets stored. Both events are posted after the dialogs
        // close.
        UserSessionHelper.saveAuthToken(getUserResponse.getUsername(), j());
        c_2.a().c(new BusRefreshTabsAndRestart());
        c_2.a().c(new BusFromLogInDialog());
    }

    public void onEventMainThread(List<Author> authorList) {
        String username = usernameInput.getText().toString();
        // A null list is ignored. An empty list means available, shown in green.
        if (authorList != null) {
            if (authorList.size() == 0) {
                validationText.setText(k().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + k().getText(R.string.is_available));
                validationText.setTextColor(k().getColor(R.color.green_500));

            }
            else if (authorList.get(0).getUsername().equals(username)) {
                validationText.setText(k().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + k().getText(R.string.is_taken));
                validationText.setTextColor(k().getColor(R.color.color_primary_dark));
            }
        }
    }

}
