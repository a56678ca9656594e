/*
 * Confirm-button listener for EditCommentDialog that calls submitComment only when
 * NetworkUtils.checkConnectionOrToast returns true for the dialog's activity.
 */
package com.zalnelor.dialogs;

import android.view.View;

import com.zalnelor.util.NetworkUtils;

class EditCommentClickListener implements View.OnClickListener {

    final EditCommentDialog dialog;

    EditCommentClickListener(EditCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        if (NetworkUtils.checkConnectionOrToast(dialog.getActivity())) {
            dialog.submitComment();
        }
    }

}
