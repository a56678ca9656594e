/*
 * Negative-button listener that dismisses the InviteFriendDialog fragment without sending any
 * invitation.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class InviteCancelListener implements DialogInterface.OnClickListener {

    final InviteFriendDialog dialog;

    InviteCancelListener(InviteFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.dialog.dismiss();
    }

}
