/*
 * Positive-button listener that first sends the invitation through inviteUser and then dismisses
 * the InviteFriendDialog fragment.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class InviteConfirmListener implements DialogInterface.OnClickListener {

    final InviteFriendDialog dialog;

    InviteConfirmListener(InviteFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.dialog.inviteUser();
        this.dialog.dismiss();
    }

}
