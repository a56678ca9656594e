package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.n;
import android.support.v7.a.af;

import com.zalnelor.R;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;

public class InviteFriendDialog extends n {

    /**
     * No connection check is made before inviting.
     */
    final void inviteUser() {
        TabsUsersDevicesApi.inviteUser(i().getString("email"));
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Resources res = j().getResources();
        String message = res.getString(R.string.do_you_want_to_invite);
        return new af(j())
                .a(R.string.invite_friends)
                .b(message + " " + i().getString("email") + "?")
                .a(R.string.ok, new InviteConfirmListener(this))
                .b(R.string.cancel, new InviteCancelListener(this))
                .b();
    }

}
