package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.n;
import android.support.v7.a.ae;
import android.support.v7.a.af;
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
import a.a.a.c_2;

/**
 * Edits an event's title, description, and city. The result goes out as a BusFromEditEventDialog
 * on c_2, and no server call is made here.
 */
public class EditEventDialog extends n {

    private EditText titleInput;
    private MultiAutoCompleteTextView descriptionInput;
    private CityChipsAutoCompleteTextView cityInput;

    private View buildView() {
        View view = j().getLayoutInflater().inflate(R.layout.dialog_edit_event, null);

        titleInput = (EditText) view.findViewById(R.id.dialog_edit_event_title);
        descriptionInput = (MultiAutoCompleteTextView) view.findViewById(R.id.dialog_edit_event_description);
        cityInput = (CityChipsAutoCompleteTextView) view.findViewById(R.id.dialog_edit_event_city_chips);

        titleInput.setText(i().getString("title"));
        descriptionInput.setText(i().getString("description"));
        // The city text is set first and then addChip is called on it.
        cityInput.setText(i().getString("city"));
        cityInput.addChip();
        return view;
    }

    private void setupEditorListener() {
        // Pressing Done on the city field saves directly, without the button.
        cityInput.setOnEditorActionListener(new EditEventEditorListener(this));

    }

    private void setupAutoComplete() {

        // Offline, no autocomplete is attached and a toast says tags and cities are unavailable.
        if (NetworkUtils.isNetworkConnected(j())) {

            new CityChipsAutocomplete(cityInput, j());
            new TagAutocomplete(descriptionInput, i().getString("city"), j());
        } else {
            Toast.makeText(j(), R.string.can_not_get_tags_and_cities, Toast.LENGTH_SHORT).show();
        }
    }

    final void saveEvent() {
        // The typed city text fills both City constructor arguments. Empty fields are posted as
        // they are.
        BusFromEditEventDialog busFromEditEventDialog = new BusFromEditEventDialog(
                titleInput.getText().toString(),
                descriptionInput.getText().toString(),
                new City(cityInput.getText().toString(), cityInput.getText().toString()));
        c_2.a().c(busFromEditEventDialog);
        b().dismiss();
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        af builder = new af(j());
        View view = buildView();
        setupEditorListener();

        // These buttons use DialogInterface listeners, so a click also closes the dialog through
        // the default behaviour.
        builder.b(view)
                .a(R.string.edit, new EditEventSaveListener(this))
                .b(R.string.cancel, new EditEventCancelListener(this));

        return builder.b();
    }

    @Override
    public void e() {
        super.e();
        setupAutoComplete();
        ((ae) b())
                .a(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(k().getColor(R.color.black_opacity_55));
        ((ae) b())
                .a(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(k().getColor(R.color.black_opacity_55));
    }

}
