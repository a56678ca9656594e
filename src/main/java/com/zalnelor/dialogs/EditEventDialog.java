/*
 * Dialog fragment that edits an event's title, description and city, pre-filled from the "title",
 * "description" and "city" arguments. Saving starts either from the edit button or from the Done
 * action on the city field. Both paths call saveEvent, which packages the three inputs, posts them
 * and dismisses the dialog. City and tag suggestions are attached in onStart while online, and
 * otherwise a toast says they are unavailable.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.City;
import com.zalnelor.models.eventBus.BusFromEditEventDialog;
import com.zalnelor.services.autocomplete.CityChipsAutocomplete;
import com.zalnelor.services.autocomplete.TagAutocomplete;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;
import de.greenrobot.event.EventBus;

/**
 * Edits an event's title, description, and city. The result goes out as a BusFromEditEventDialog
 * on EventBus, and no server call is made here.
 */
public class EditEventDialog extends DialogFragment {

    private EditText titleInput;
    private MultiAutoCompleteTextView descriptionInput;
    private CityChipsAutoCompleteTextView cityInput;

    private View buildView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_event, null);

        titleInput = (EditText) view.findViewById(R.id.dialog_edit_event_title);
        descriptionInput = (MultiAutoCompleteTextView) view.findViewById(R.id.dialog_edit_event_description);
        cityInput = (CityChipsAutoCompleteTextView) view.findViewById(R.id.dialog_edit_event_city_chips);

        titleInput.setText(getArguments().getString("title"));
        descriptionInput.setText(getArguments().getString("description"));
        cityInput.setText(getArguments().getString("city"));
        // addChip runs after setText, so it acts on the pre-filled city text.
        cityInput.addChip();
        return view;
    }

    private void setupEditorListener() {
        // Must run after buildView, because cityInput is assigned there.
        cityInput.setOnEditorActionListener(new EditEventEditorListener(this));

    }

    /**
     * Called from every onStart, so the connectivity check and its toast run again whenever the
     * dialog restarts.
     */
    private void setupAutoComplete() {

        if (NetworkUtils.isNetworkConnected(getActivity())) {

            new CityChipsAutocomplete(cityInput, getActivity());
            // Tag suggestions use the city from the arguments, not whatever city is currently
            // typed in cityInput.
            new TagAutocomplete(descriptionInput, getArguments().getString("city"), getActivity());
        } else {
            Toast.makeText(getActivity(), R.string.can_not_get_tags_and_cities, Toast.LENGTH_SHORT).show();
        }
    }

    final void saveEvent() {
        // The same city text is passed as both City constructor arguments. There is no validation,
        // so empty fields are posted as empty strings.
        BusFromEditEventDialog busFromEditEventDialog = new BusFromEditEventDialog(
                titleInput.getText().toString(),
                descriptionInput.getText().toString(),
                new City(cityInput.getText().toString(), cityInput.getText().toString()));
        EventBus.getDefault().post(busFromEditEventDialog);
        getDialog().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = buildView();
        setupEditorListener();

        // These are ordinary AlertDialog button listeners, so tapping a button runs the listener
        // and AlertDialog then closes the dialog as well.
        builder.setView(view)
                .setPositiveButton(R.string.edit, new EditEventSaveListener(this))
                .setNegativeButton(R.string.cancel, new EditEventCancelListener(this));

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart() has shown the dialog, which is also what lets getButton below
        // return the buttons.
        setupAutoComplete();
        ((AlertDialog) getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.black_opacity_55));
        ((AlertDialog) getDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(R.color.black_opacity_55));
    }

}
