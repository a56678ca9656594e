/*
 * Lets the city field submit the create-tab form from the soft keyboard by calling
 * CreateTabFragment.attemptSave on the done action.
 */
package com.zalnelor.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listen for 'done' key in soft keyboard and submit form
 */
class CreateTabEditorActionListener implements TextView.OnEditorActionListener {
    final CreateTabFragment fragment;

    CreateTabEditorActionListener(CreateTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME_MASK_ACTION strips flag bits so only the action number is compared; returning true
        // marks the key as consumed.
        if ((actionId& EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            fragment.attemptSave();
            handled = true;
        }
        return handled;
    }
}
