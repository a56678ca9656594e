/*
 * Wraps the keyboard's InputConnection for CityChipsAutoCompleteTextView so that one backspace
 * clears the whole field after a chip is added. deleteSurroundingText(1, 0), which some soft
 * keyboards send instead of a key, becomes a DEL down/up pair. Both paths therefore reach
 * sendKeyEvent, which on DEL down empties the text and resets chipAdded before passing the event
 * on.
 */
package com.zalnelor.view.chipsEditText;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class ChipInputConnection extends InputConnectionWrapper
{
    final CityChipsAutoCompleteTextView editText;

    public ChipInputConnection(CityChipsAutoCompleteTextView editText, InputConnection target, boolean mutable)
    {
        super(target, mutable);
        this.editText = editText;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        if (beforeLength == 1 && afterLength == 0)
        {
            // The && short-circuits, so the UP event is only sent if the DOWN event was accepted.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && editText.chipAdded)
        {
            // The text is cleared before super delivers the DEL, so the key then acts on an
            // already empty field.
            editText.setText("");
            editText.chipAdded = false;
        }
        return super.sendKeyEvent(event);
    }
}
