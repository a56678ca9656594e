/*
 * Confirm-button listener for AddCommentDialog that calls submitComment only when
 * NetworkUtils.checkConnectionOrToast returns true for the dialog's activity.
 */
package com.zalnelor.dialogs;

import android.view.View;

import com.zalnelor.util.NetworkUtils;

class AddCommentClickListener implements View.OnClickListener {

    final AddCommentDialog dialog;

    AddCommentClickListener(AddCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        if (NetworkUtils.checkConnectionOrToast(dialog.getActivity())) {
            dialog.submitComment();
        }
    }

}
