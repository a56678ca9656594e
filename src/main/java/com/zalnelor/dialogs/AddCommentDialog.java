/*
 * Dialog fragment that collects a comment for an event and sends it through
 * CommentApi.saveComment. onCreateDialog builds the view and stores the activity as the toast
 * context. onStart then binds the confirm button to AddCommentClickListener, which checks the
 * connection before calling back into submitComment. The fragment arguments must carry an int
 * "eventId", and "city" is read for tag suggestions while the device is online.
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

public class AddCommentDialog extends DialogFragment {

    /**
     * Assigned in onCreateDialog and used only by the empty-text toast, so submitComment relies on
     * onCreateDialog having run first.
     */
    private Context context;
    private MultiAutoCompleteTextView commentInput;

    private View buildView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_comment, null);

        commentInput = (MultiAutoCompleteTextView) view.findViewById(R.id.add_comment_dialog);

        // The autocomplete helpers are attached only when a network is connected, so offline the
        // input offers no tag or author suggestions.
        if (NetworkUtils.isNetworkConnected(getActivity())){
            new TagAutocomplete(commentInput, getArguments().getString("city"), getActivity());
            new AuthorAutocomplete(commentInput, getActivity());
        }

        return view;
    }

    final void submitComment() {
        String comment = commentInput.getText().toString();
        // Bundle.getInt returns 0 when "eventId" is absent, so a missing argument sends the
        // comment against event 0.
        Integer eventId = getArguments().getInt("eventId");

        // Empty text shows a toast and keeps the dialog open. Text made only of spaces is not
        // empty, so it is sent and the dialog closes without waiting for a reply.
        if (!comment.isEmpty()) {
            CommentApi.saveComment(eventId, comment, "");
            getDialog().dismiss();
        } else  {
                Toast.makeText(context, R.string.text_required, Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = buildView();
        context = getActivity();

        // Confirm gets a null listener here. The click listener set in onStart() replaces it, so the
        // dialog closes only through submitComment.
        builder.setView(view)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to be visible as soon as the dialog window appears, so the
        // user can type straight away.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog)getDialog();

        d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black_opacity_55));
        // super.onStart() has already shown the dialog, so getButton returns the real buttons
        // here, which is why the wiring lives in onStart and not in onCreateDialog.
        Button confirmButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new AddCommentClickListener(this));
    }

}
