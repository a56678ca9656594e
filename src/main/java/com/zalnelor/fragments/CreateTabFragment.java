/*
 * Form for creating a tab from a name, one city chip and a tag field. onCreateView binds the
 * views, wires the save button and the city field's done key to attemptSave, sets the button text
 * from the login state and starts autocomplete. attemptSave opens the login dialog for logged-out
 * users; otherwise it validates and sends a CreateTabRequest through TabsUsersDevicesApi. The
 * reply comes back over EventBus while the fragment is started, and onEvent stores the tab and
 * posts BusRefreshTabsAndRestart, which HomeFragment answers by refreshing tabs and restarting
 * MainActivity.
 */
package com.zalnelor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.dialogs.LoginDialog;
import com.zalnelor.models.database.City;
import com.zalnelor.models.eventBus.BusFromLogInDialog;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;
import com.zalnelor.models.eventBus.BusUserLogout;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;
import com.zalnelor.rest.models.requests.CreateTabRequest;
import com.zalnelor.rest.models.responses.CreateTabResponse;
import com.zalnelor.services.autocomplete.CityChipsAutocomplete;
import com.zalnelor.services.autocomplete.TagWithMinusAutocomplete;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;

import de.greenrobot.event.EventBus;
import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

public class CreateTabFragment extends Fragment implements View.OnClickListener {
    @NotEmpty(messageId = R.string.title_required, order = 1)
    private EditText tabName;
    @NotEmpty(messageId = R.string.city_required, order = 2)
    private CityChipsAutoCompleteTextView cityChips;
    /**
     * Not annotated, so tags are optional for validation.
     */
    private MultiAutoCompleteTextView tagChips;
    private ViewPager viewPager;
    private View rootView;
    private Button saveButton;

    /**
     * Check authentication and update login info and button text accordingly
     */
    private void updateButtonState() {
        // loginInfo shows only while logged out, so logging in through the dialog hides it.
        TextView loginInfo = (TextView)rootView.findViewById(R.id.create_tab_login_info);
        if (!UserSession.getInstance().isLoggedIn()) {
            loginInfo.setVisibility(View.VISIBLE);
            // The same button doubles as a login button; attemptSave reads the session again on
            // click, so text and behaviour follow the same check.
            saveButton.setText(R.string.log_in);
        } else {
            loginInfo.setVisibility(View.GONE);
            saveButton.setText(R.string.create_tab);
        }
    }

    /**
     * Setup autocomplete for tag and city edittexts
     */
    private void setupAutocomplete() {
        // The autocomplete helpers are created only with a connection, and the instances are not
        // kept in fields.
        if(NetworkUtils.isNetworkConnected(getActivity())) {
            new TagWithMinusAutocomplete(tagChips, "", getActivity());
            new CityChipsAutocomplete(cityChips, getActivity());
        } else {
            Toast.makeText(getActivity(), R.string.can_not_get_tags_and_cities, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open login dialog if not logged in or save tab
     */
    final void attemptSave() {
        if(!UserSession.getInstance().isLoggedIn()) {
            showLoginDialog();
        } else {
            saveTab();
        }
    }

    /**
     * Validate inputs, send create tab request to web if network connection is available
     */
    private void saveTab() {
        // Validation runs first, and because of the short-circuit the no-connection toast appears
        // only for a valid form.
        boolean valid = FormValidator.validate(this, new SimpleErrorPopupCallback(getActivity()));

        if(valid && NetworkUtils.checkConnectionOrToast(getActivity())) {
            // The same tag text is passed twice, once with the "#" prefix and once with "-", so
            // each list holds what TagUtils.extractPrefixed finds for its prefix.
            CreateTabRequest request = new CreateTabRequest(
                    tabName.getText().toString(),        // tab name
                    new City(cityChips.getChip()),
                    false,
                    TagUtils.extractPrefixed(tagChips.getText().toString(), "#"),
                    TagUtils.extractPrefixed(tagChips.getText().toString(), "-"));

            TabsUsersDevicesApi.createTab(request);
        }
    }

    private void findViews() {
        tabName = (EditText) rootView.findViewById(R.id.create_tab_name);
        cityChips = (CityChipsAutoCompleteTextView) rootView.findViewById(R.id.create_tab_city_chips);
        tagChips = (MultiAutoCompleteTextView) rootView.findViewById(R.id.create_tab_tag_chips);
        saveButton = (Button) rootView.findViewById(R.id.create_tab_save_button);

        saveButton.setOnClickListener(this);
    }

    private void setupListeners() {
        cityChips.setOnEditorActionListener(new CreateTabEditorActionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_tab, container, false);
        // The container is cast to ViewPager, so this fragment must be hosted as a page of a
        // ViewPager; its current item is later used as the tab position.
        viewPager = (ViewPager)container;

        // Views must be found before the listeners, button state and autocomplete touch them.
        findViews();
        setupListeners();
        updateButtonState();
        setupAutocomplete();

        return rootView;
    }

    /**
     * Open log in dialog
     */
    protected void showLoginDialog() {
        LoginDialog fragment = new LoginDialog();
        fragment.show(getActivity().getSupportFragmentManager(), "LogInDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            attemptSave();
        }
    }
    /**
     * Update button from login dialog event
     */
    public void onEvent(BusFromLogInDialog event) {
        updateButtonState();
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the UI thread, so the button text can
     * be changed here whatever thread posted the logout.
     */
    public void onEventMainThread(BusUserLogout event) {
        updateButtonState();
    }

    /**
     * Save created tab and restart with refreshed tabs
     */
    public void onEvent(CreateTabResponse response) {
        // The tab is saved at the pager's current page index, which is the page showing this form.
        TabStore.saveCreatedTab(response, viewPager.getCurrentItem(), getActivity());
        EventBus.getDefault().post(new BusRefreshTabsAndRestart());
    }
}
