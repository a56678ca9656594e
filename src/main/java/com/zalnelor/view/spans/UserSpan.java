/*
 * Opens UserProfileActivity for a clicked mention. The span looks up its own range in the clicked
 * TextView and passes the text after its first character as the "username" extra.
 */
package com.zalnelor.view.spans;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnelor.activities.UserProfileActivity;

/**
 * A tapped @name opens UserProfileActivity for that username, without its '@'.
 */
public class UserSpan extends ClickableSpan {

    private final Context context;

    public UserSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Spanned text = (Spanned) ((TextView) widget).getText();
        // Example: a span over "@user1" at 0 to 6 gives subSequence(1, 6), "user1". The widget
        // must be a TextView whose text still holds this span.
        String username = text.subSequence(text.getSpanStart(this) + 1, text.getSpanEnd(this)).toString();
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }
}
