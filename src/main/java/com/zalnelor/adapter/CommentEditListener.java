/*
 * Click handler that opens EditCommentDialog for one comment, passing its content under "comment"
 * and its id under "eventId". The adapter's context must be an EventActivity, since the dialog is
 * shown through that activity's support fragment manager. Any other context makes the cast throw.
 */
package com.zalnelor.adapter;

import android.os.Bundle;
import android.view.View;

import com.zalnelor.activities.EventActivity;
import com.zalnelor.dialogs.EditCommentDialog;
import com.zalnelor.models.database.Comment;

class CommentEditListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentEditListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("comment", comment.getContent());
        args.putLong("eventId", comment.getId());

        EditCommentDialog dialog = new EditCommentDialog();
        dialog.setArguments(args);
        dialog.show(((EventActivity) adapter.context).getSupportFragmentManager(), "EditCommentDialog");
    }

}
