/*
 * Dialog fragment that edits an existing comment and sends the new text to
 * CommentApi.updateComment. onCreateDialog builds the view, pre-fills it from the "comment"
 * argument and stores the activity as the toast context. onStart routes the confirm button through
 * EditCommentClickListener, which checks the connection before calling submitComment. The "city"
 * argument feeds tag suggestions while the device is online.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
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

public class EditCommentDialog extends DialogFragment {

    private MultiAutoCompleteTextView commentInput;
    /**
     * Assigned in onCreateDialog and read only by the empty-text toast in submitComment.
     */
    private Context context;


    private View buildView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_comment, null);

        commentInput = (MultiAutoCompleteTextView) view
                .findViewById(R.id.edit_comment_dialog);
        // Because of the pre-fill, confirming without edits sends the same text again.
        commentInput.setText(getArguments().getString("comment"));

        // Suggestions are attached only while connected, so offline the input offers no tag or
        // author suggestions.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            new TagAutocomplete(commentInput, getArguments().getString("city"), getActivity());
            new AuthorAutocomplete(commentInput, getActivity());
        }

        return view;
    }

    final void submitComment() {
        String comment = commentInput.getText().toString();
        // The comment id is read from the "eventId" key as a long, and getLong yields 0 when that
        // key is absent.
        Long commentId = getArguments().getLong("eventId");

        // Empty text shows a toast and keeps the dialog open. Any other text, including spaces
        // only, is sent and the dialog closes without waiting for a reply.
        if (!comment.isEmpty()) {
                CommentApi.updateComment(commentId, comment);
                getDialog().dismiss();
        } else {
                Toast.makeText(context, R.string.text_required, Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = buildView();
        context = getActivity();

        // Confirm's null listener is replaced in onStart(), so an empty input does not close the dialog.
        builder.setView(view)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to be visible as soon as the dialog window appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog)getDialog();

        d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        // super.onStart() has shown the dialog, so the button exists, and its own listener stops
        // AlertDialog from closing the dialog automatically.
        Button confirmButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new EditCommentClickListener(this));
    }

}
