/*
 * Dialog fragment that lets the user choose a new username, pre-filled from the "username"
 * argument and sent to UserApi.updateUser on confirm. While the request runs, a blocking progress
 * dialog is shown. The outcome comes back on the main thread as an ErrorResponse or a
 * GetUserResponse, and either one dismisses that progress dialog. A success stores the name in the
 * session, closes this dialog and posts refresh and log-in events, while List<Author> events
 * update the availability line under the input.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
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
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Changes the username. It listens on EventBus between onStart() and onStop() for an error, the updated user, and
 * author lookups.
 */
public class ChangeUsernameDialog extends DialogFragment {

    private EditText usernameInput;
    private TextView validationText;
    /**
     * Null until submitUsername first runs, and dismissed by both response handlers.
     */
    private ProgressDialog progressDialog;

    private View buildView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_username, null);
        usernameInput = (EditText) view.findViewById(R.id.dialog_change_username_edit);
        validationText = (TextView) view.findViewById(R.id.dialog_change_username_validation);
        usernameInput.setText(getArguments().getString("username"));
        // Before any author lookup answers, the label already says the pre-filled name is
        // available.
        validationText.setText(getResources().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + getResources().getText(R.string.is_available));

        new EditTextWatcherBinder(usernameInput);
        return view;
    }

    final void submitUsername() {
        UserApi.updateUser(new UpdateUserRequest(usernameInput.getText().toString()));
        // The last two arguments make the progress dialog indeterminate and not cancelable, so it
        // stays up until an EventBus response dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "",
                getResources().getString(R.string.proccessing), true, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = buildView();

        // Only confirm is set. Its listener from onStart() keeps the dialog open until a GetUserResponse
        // closes it.
        builder.setView(view)
                .setPositiveButton(R.string.confirm, null);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is undone in onStop() before super.onStop(), so events stop once the dialog goes
        // away.
        EventBus.getDefault().register(this);
        AlertDialog d = (AlertDialog)getDialog();

        d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        Button confirmButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new ChangeUsernameClickListener(this));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Every ErrorResponse on the bus is shown as the username-required toast. This dialog stays
     * open, so the user can change the name and confirm again.
     */
    public void onEventMainThread(ErrorResponse errorResponse) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), R.string.username_required, Toast.LENGTH_SHORT).show();
    }

    /**
     * The session stores the username taken from the server response, not the typed text. It is
     * saved before the refresh event and then the log-in event are posted.
     */
    public void onEventMainThread(GetUserResponse getUserResponse) {
        progressDialog.dismiss();
        getDialog().dismiss();
        UserSessionHelper.saveUsername(getUserResponse.getUsername(), getActivity());
        EventBus.getDefault().post(new BusRefreshTabsAndRestart());
        EventBus.getDefault().post(new BusFromLogInDialog());
    }

    /**
     * A null list is ignored. An empty list marks the typed name available in green, and a list
     * whose first author has exactly the typed name marks it taken. For example, typing "ann" when
     * the list starts with "anna" leaves the label unchanged, because the case-sensitive equals
     * fails and no other author is checked.
     */
    public void onEventMainThread(List<Author> authorList) {
        String username = usernameInput.getText().toString();
        if (authorList != null) {
            if (authorList.size() == 0) {
                validationText.setText(getResources().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + getResources().getText(R.string.is_available));
                validationText.setTextColor(getResources().getColor(R.color.green_500));

            }
            else if (authorList.get(0).getUsername().equals(username)) {
                validationText.setText(getResources().getText(R.string.username) + " " + usernameInput.getText().toString() + " "
                        + getResources().getText(R.string.is_taken));
                validationText.setTextColor(getResources().getColor(R.color.color_primary_dark));
            }
        }
    }

}
