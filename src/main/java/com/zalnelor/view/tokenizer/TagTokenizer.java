/*
 * Tells a MultiAutoCompleteTextView where the word under the cursor starts and ends. Whitespace is
 * the only separator, and a completed word gets a trailing space.
 */
package com.zalnelor.view.tokenizer;

import android.widget.MultiAutoCompleteTextView;

/**
 * Splits the text at whitespace. A token's leading '#', '@' or '-' stays out of it, so a picked
 * suggestion, a bare name, keeps the marker typed before it.
 */
public class TagTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start = cursor;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        // Example: in "go #mus" with the cursor at 7, the scan stops at 3, and the '#' at 3 is
        // skipped, so only "mus" is replaced. The start < cursor check keeps an empty token from
        // reading the character at the cursor, which may be past the end.
        if (start < cursor && "#@-".indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        return start;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int end = cursor;
        // Scans forward to the next whitespace or to the end of the text, whichever comes first.
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        return end;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        return text + " ";
    }
}
