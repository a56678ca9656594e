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
 * Posts a new comment on an event. The arguments must hold "eventId" as an int and "city".
 */
public class AddCommentDialog extends n {

    private Context context;
    private MultiAutoCompleteTextView commentInput;

    private View buildView() {
        View view = j().getLayoutInflater().inflate(R.layout.dialog_add_comment, null);

        commentInput = (MultiAutoCompleteTextView) view.findViewById(R.id.add_comment_dialog);

        // Tag and author autocomplete are attached only when a network is available when the view
        // is built. Offline, the input stays plain.
        if (NetworkUtils.isNetworkConnected(j())){
            new TagAutocomplete(commentInput, i().getString("city"), j());
            new AuthorAutocomplete(commentInput, j());
        }

        return view;
    }

    final void submitComment() {
        String comment = commentInput.getText().toString();
        // A missing "eventId" key reads as 0 from the Bundle.
        Integer event_id = i().getInt("eventId");

        // Empty text shows a toast and leaves the dialog open. Whitespace-only text is accepted.
        if (!comment.isEmpty()) {
            CommentApi.saveComment2(event_id, comment, "");
            b().dismiss();
        } else  {
                Toast.makeText(context, R.string.text_required, Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        af builder = new af(j());
        View view = buildView();
        // context is set here and used by the empty-text toast in submitComment.
        context = j();

        // Confirm gets a null listener here. The click listener set in e() replaces it, so the
        // dialog closes only through submitComment.
        builder.b(view)
                .a(R.string.confirm, null)
                .b(R.string.cancel, null);

        return builder.b();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // The keyboard is requested open as soon as the dialog shows.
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
        confirmButton.setOnClickListener(new AddCommentClickListener(this));
    }

}
