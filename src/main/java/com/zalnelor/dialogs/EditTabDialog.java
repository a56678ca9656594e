/*
 * Edits or deletes one stored tab, chosen by the "position" argument. onCreateDialog builds the
 * view and buttons, and onStart fills the fields from TabStore the first time it runs. Saving
 * builds an UpdateTabRequest from the name, city chip and tag text, sends it through
 * TabsUsersDevicesApi and writes the same request into TabStore at that position. Deleting works
 * the same way with a delete call. Both then post BusFromTabDialog and BusRefreshTabsAndRestart,
 * and neither does anything without a network connection.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.eventBus.BusFromTabDialog;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.rest.models.requests.UpdateTabRequest;
import com.zalnelor.services.autocomplete.CityChipsAutocomplete;
import com.zalnelor.services.autocomplete.TagWithMinusAutocomplete;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;

public class EditTabDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {

    private EditText nameField;
    private ImageButton removeButton;
    private MultiAutoCompleteTextView tagsField;
    private CityChipsAutoCompleteTextView cityField;

    /**
     * Stays null until loadTab finds a tab, which is how onStart knows to load only once; saveTab
     * and deleteTab read its server id, so they need it set.
     */
    private Tab tab;
    /**
     * Taken from the activity in createDialogView and passed to every TabStore call.
     */
    private Context context;

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {

        // Instantiate
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = createDialogView();

        // Buttons
        builder.setView(view)
                .setPositiveButton(R.string.update_tab_capitalized, new TabDialogConfirmListener(this))
                .setNegativeButton(R.string.cancel, new EditTabCancelListener(this));

        return builder.create();
    }

    private View createDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tab, null);

        nameField = (EditText) view.findViewById(R.id.dialog_tab_name);
        removeButton = (ImageButton) view.findViewById(R.id.dialog_tab_remove);
        tagsField = (MultiAutoCompleteTextView) view.findViewById(R.id.dialog_tab_tag_chips);
        cityField = (CityChipsAutoCompleteTextView) view.findViewById(R.id.dialog_tab_city_chips);

        // The dialog itself handles the remove button, and onClick tells it apart by reference.
        removeButton.setOnClickListener(this);

        context = getActivity();

        return view;
    }

    private void loadTab() {

        // This only warns; loading from TabStore goes ahead either way.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.can_not_get_tags, Toast.LENGTH_SHORT).show();
        }

        // Callers must set the "position" argument. Bundle.getInt returns 0 for a missing key,
        // which would load the first tab.
        int position = getArguments().getInt("position");

        tab = TabStore.getTab(position, context);
        if (tab != null ) {
            populateFields();

        } else {
            // If there is no tab at that position, the dialog closes instead of showing empty
            // fields.
            getDialog().dismiss();
        }
    }

    private void populateFields() {
        nameField.setText(tab.getName());
        tagsField.setText(tab.getTags());
        new TagWithMinusAutocomplete(tagsField, "", getActivity());

        cityField.setText(tab.getCity());
        cityField.addChip();
        new CityChipsAutocomplete(cityField, getActivity());
    }

    /**
     * Does nothing without a connection. The tag text is read twice and TagUtils splits it into
     * "#"-prefixed and "-"-prefixed lists, the last two request arguments. TabStore is updated at
     * the same position with the same request right after the server call is made, and then the
     * two refresh events are posted.
     */
    final void saveTab() {

        if (NetworkUtils.checkConnectionOrToast(getActivity())) {

            // send edit request
            UpdateTabRequest tabRequest = new UpdateTabRequest(nameField.getText().toString(),
                    new City(cityField.getChip()), false,
                    TagUtils.extractPrefixed(tagsField.getText().toString(), "#"),
                    TagUtils.extractPrefixed(tagsField.getText().toString(), "-"));
            TabsUsersDevicesApi.updateTab(tabRequest, tab.getId());

            TabStore.updateTab(tabRequest, getArguments().getInt("position"), context);

            de.greenrobot.event.EventBus.getDefault().post(new BusFromTabDialog());
            de.greenrobot.event.EventBus.getDefault().post(new BusRefreshTabsAndRestart());
        }
    }


    /**
     * Needs the tab that onStart loaded for its id. It deletes the tab on the server and in
     * TabStore at the same position, posts the refresh events and dismisses the dialog itself,
     * because the remove button is not one of the AlertDialog's buttons.
     */
    private void deleteTab() {

        if (NetworkUtils.checkConnectionOrToast(getActivity())) {

            TabsUsersDevicesApi.deleteTab(tab.getId());
            TabStore.deleteTab(getArguments().getInt("position"), context);

            de.greenrobot.event.EventBus.getDefault().post(new BusFromTabDialog());
            de.greenrobot.event.EventBus.getDefault().post(new BusRefreshTabsAndRestart());
            getDialog().dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fields are filled from TabStore once, so edits survive the dialog stopping and
        // starting again.
        if (tab == null) {
            loadTab();
        }

        Button confirmButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setTextColor(getResources().getColor(R.color.black_opacity_55));

        Button cancelButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_NEGATIVE);
        cancelButton.setTextColor(getResources().getColor(R.color.black_opacity_55));
    }

    @Override
    public void onClick(final View view) {

        // removeButton is the only view given this listener in the code shown.
        if (view == removeButton) {
            deleteTab();
        }
    }
}
