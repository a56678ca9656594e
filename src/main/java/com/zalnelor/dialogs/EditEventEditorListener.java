/*
 * Editor-action listener for the city field. The Done IME action saves the event and consumes the
 * action, and any other action returns false so default handling continues.
 */
package com.zalnelor.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditEventEditorListener implements TextView.OnEditorActionListener {

    final EditEventDialog dialog;

    EditEventEditorListener(EditEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction( TextView textView, int actionId, KeyEvent event ) {
        // Masking with IME_MASK_ACTION drops the option flags, so only the action value itself is
        // compared with IME_ACTION_DONE.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            this.dialog.saveEvent();
            return true;
        }
        return false;
    }

}
