/*
 * Opens TagActivity for a clicked tag. The span looks up its own range in the clicked TextView and
 * passes the text after its first character as the "tag" extra.
 */
package com.zalnelor.view.spans;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnelor.activities.TagActivity;

/**
 * A tapped #tag opens TagActivity with that tag, without its '#'.
 */
public class TagSpan extends ClickableSpan {

    private final Context context;

    public TagSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Spanned text = (Spanned) ((TextView) widget).getText();
        // Example: a span over "#music" at 5 to 11 gives subSequence(6, 11), "music". The widget
        // must be a TextView whose text still holds this span.
        String tag = text.subSequence(text.getSpanStart(this) + 1, text.getSpanEnd(this)).toString();
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }
}
