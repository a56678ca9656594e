package com.zalnelor.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CityEditorActionListener implements TextView.OnEditorActionListener {
    final AddEventActivity activity;

    CityEditorActionListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Masks the IME options so only the action bits are compared; any other action, including
        // a hardware Enter, falls through unhandled.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            activity.submitEvent();
            handled = true;
        }
        return handled;
    }
}
