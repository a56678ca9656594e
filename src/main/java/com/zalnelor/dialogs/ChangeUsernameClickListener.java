package com.zalnelor.dialogs;

import android.view.View;

class ChangeUsernameClickListener implements View.OnClickListener {

    final ChangeUsernameDialog dialog;

    ChangeUsernameClickListener(ChangeUsernameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        // There is no connection check here, unlike the comment dialogs.
        dialog.submitUsername();
    }

}
