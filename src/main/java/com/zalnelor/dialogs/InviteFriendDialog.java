/*
 * Confirmation dialog that asks whether to invite the address in the "email" argument. Its OK
 * listener calls inviteUser, which passes that same argument to TabsUsersDevicesApi.inviteUser.
 * Both the OK and cancel listeners dismiss the fragment, and only OK sends anything.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalnelor.R;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;

public class InviteFriendDialog extends DialogFragment {

    final void inviteUser() {
        // Reads "email" from the arguments again rather than from the dialog text, so the
        // arguments must still be set when OK is pressed.
        TabsUsersDevicesApi.inviteUser(getArguments().getString("email"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources res = getActivity().getResources();
        String message = res.getString(R.string.do_you_want_to_invite);
        // The message is the localized question, a space, the email argument and a question mark.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.invite_friends)
                .setMessage(message + " " + getArguments().getString("email") + "?")
                .setPositiveButton(R.string.ok, new InviteConfirmListener(this))
                .setNegativeButton(R.string.cancel, new InviteCancelListener(this))
                .create();
    }

}
