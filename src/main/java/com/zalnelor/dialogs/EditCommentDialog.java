package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.n;
import android.support.v7.a.ae;
import android.support.v7.a.af;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.rest.callbacks.CommentApi;
import com.zalnelor.services.autocomplete.AuthorAutocomplete;
import com.zalnelor.services.autocomplete.TagAutocomplete;
import com.zalnelor.util.NetworkUtils;

/**
 * Edits an existing comment. The arguments must hold "comment", "city", and the comment id under
 * "eventId".
 */
public class EditCommentDialog extends n {

    private MultiAutoCompleteTextView commentInput;
    private Context context;


    private View buildView() {
        View view = j().getLayoutInflater().inflate(R.layout.dialog_edit_comment, null);

        commentInput = (MultiAutoCompleteTextView) view
                .findViewById(R.id.edit_comment_dialog);
        commentInput.setText(i().getString("comment"));

        // Autocomplete is attached only when online at build time.
        if (NetworkUtils.isNetworkConnected(j())) {
            new TagAutocomplete(commentInput, i().getString("city"), j());
            new AuthorAutocomplete(commentInput, j());
        }

        return view;
    }

    final void submitComment() {
        String comment = commentInput.getText().toString();
        // The id is read as a long from the "eventId" key. A missing key, or one stored as another
        // type, reads as 0.
        Long comment_id = i().getLong("eventId");

        // An empty edit shows a toast and keeps the dialog open. Unchanged text is still sent.
        if (!comment.isEmpty()) {
                CommentApi.updateComment2(comment_id, comment);
                b().dismiss();
        } else {
                Toast.makeText(context, R.string.text_required, Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        af builder = new af(j());
        View view = buildView();
        // context is set after buildView and used only by the empty-text toast.
        context = j();

        // Confirm's null listener is replaced in e(), so an empty input does not close the dialog.
        builder.b(view)
                .a(R.string.confirm, null)
                .b(R.string.cancel, null);

        return builder.b();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // The keyboard is requested open when the dialog shows.
        b().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void e() {
        super.e();
        ae d = (ae)b();

        d.a(DialogInterface.BUTTON_NEGATIVE).setTextColor(k().getColor(R.color.black_opacity_55));
        d.a(DialogInterface.BUTTON_POSITIVE).setTextColor(k().getColor(R.color.black_opacity_55));
        Button confirmButton = d.a(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new EditCommentClickListener(this));
    }

}
