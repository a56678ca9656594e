/*
 * Edits the city of the first tab, the one at position 0 in TabStore. The field is filled from
 * that tab when the dialog is built. The positive button and the keyboard's done action both call
 * validateAndSave, which checks for a connection and non-empty text before saveCityTab writes the
 * city. For a logged-in user the stored and server-side city is also updated, and refresh events
 * are posted at the end.
 */
package com.zalnelor.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.database.User;
import com.zalnelor.models.eventBus.BusRefreshProfile;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.rest.models.requests.UpdateUserRequest;
import com.zalnelor.services.autocomplete.CityChipsAutocomplete;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.services.session.UserSessionHelper;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;

public class MainTabCityDialog extends android.support.v4.app.DialogFragment {

    private CityChipsAutoCompleteTextView cityChipsField;

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {

        // Instantiate
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // createDialogView must run first, because the next two calls use the cityChipsField it
        // finds.
        View view = createDialogView();
        setupEditorAction();
        populateCity();

        // Buttons
        builder.setView(view)
                .setPositiveButton(R.string.update_tab_capitalized, new MainTabCityOkListener(this))
                .setNegativeButton(R.string.cancel, new MainTabCityCancelListener(this));

        return builder.create();
    }

    private View createDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_main_tab, null);
        cityChipsField = (CityChipsAutoCompleteTextView) view.findViewById(R.id.dialog_main_tab_city_chips);
        return view;
    }

    private void setupEditorAction() {
        cityChipsField.setOnEditorActionListener(new MainTabCityEditorActionListener(this));
    }

    private void populateCity() {
        // Expects TabStore to hold tab 0, since its city is read without a null check.
        Tab tab = TabStore.getTab(0, getActivity());

        cityChipsField.setText(tab.getCity());
        cityChipsField.addChip();
        new CityChipsAutocomplete(cityChipsField, getActivity());
    }

    /**
     * Package-visible for the OK and editor listeners. Without a connection nothing happens, and
     * an empty field only shows a toast.
     */
    final void validateAndSave() {

        if (NetworkUtils.checkConnectionOrToast(getActivity())) {

            // This checks the raw field text, not the chip.
            if (cityChipsField.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), R.string.city_required, Toast.LENGTH_SHORT).show();

            } else {
                saveCityTab();
            }
        }
    }

    private void saveCityTab() {
        // For a logged-out user only the local tab changes.
        if (UserSession.getInstance().isLoggedIn()) {

            UserSessionHelper.saveUserCity(cityChipsField.getChip(), getActivity());

            User user = UserSession.getInstance().getUser();
            // The chip text fills both City arguments.
            UpdateUserRequest updateUserRequest = new UpdateUserRequest(user.getEmail(), new City(cityChipsField.getChip(), cityChipsField.getChip()));
            UserApi.updateUser(updateUserRequest);
        }

        // Runs whether or not the user is logged in, and then both the tab list and the profile
        // are told to refresh.
        TabStore.upsertFirstTab(cityChipsField.getChip(), getActivity());
        de.greenrobot.event.EventBus.getDefault().post(new BusRefreshTabsAndRestart());
        de.greenrobot.event.EventBus.getDefault().post(new BusRefreshProfile());
    }

    @Override
    public void onStart() {
        super.onStart();
        Button confirmButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        confirmButton.setTextColor(getResources().getColor(R.color.black_opacity_55));

        Button cancelButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_NEGATIVE);
        cancelButton.setTextColor(getResources().getColor(R.color.black_opacity_55));
    }
}
