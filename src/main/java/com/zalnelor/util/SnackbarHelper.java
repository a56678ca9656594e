/*
 * Shows a long snackbar saying the user must be logged in, with an action in the primary color
 * that opens the login dialog through LoginClickListener.
 */
package com.zalnelor.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnelor.R;

public class SnackbarHelper {

    public static void showLoginSnackbar(View view, FragmentManager fragmentManager, Context context) {
        Snackbar.make(view, R.string.you_have_to_be_logged_in, Snackbar.LENGTH_LONG)
                .setActionTextColor(context.getResources().getColor(R.color.color_primary))
                .setAction(R.string.log_in, new LoginClickListener(fragmentManager))
                .show();
    }

}
