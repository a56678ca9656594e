/*
 * Invites a friend by email, either typed into a field or picked from a contact list. Both paths
 * end in inviteFriend, which shows InviteFriendDialog with the address in its "email" argument.
 * The contact list is filled by a CursorLoader over contact email rows: onActivityCreated builds
 * the adapter with no cursor and starts loader 0, and onLoadFinished and onLoaderReset swap the
 * cursor in and out. While started, any InviteUserResponse on EventBus shows a confirmation toast.
 */
package com.zalnelor.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnelor.R;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.dialogs.InviteFriendDialog;
import com.zalnelor.rest.models.responses.InviteUserResponse;

import de.greenrobot.event.EventBus;

public class InviteFriendsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AdapterView.OnItemClickListener {
    private SimpleCursorAdapter adapter;
    private EditText emailInput;
    private Button sendButton;
    /**
     * Pairs with contactRowViewIds by index, so the display name fills row_contact_name and the
     * email fills row_contact_email.
     */
    private final static String[] contactFromColumns = {Contacts.DISPLAY_NAME, Email.DATA};
    private final static int[] contactRowViewIds = {R.id.row_contact_name, R.id.row_contact_email};
    /**
     * The order matters because onItemClick reads column 3; Email._ID supplies the _id column a
     * cursor adapter needs.
     */
    private final static String[] contactProjection = {
            Email._ID, Email.LOOKUP_KEY,
            Contacts.DISPLAY_NAME, Email.DATA
    };

    private void onSendClicked() {
        String email = emailInput.getText().toString();

        // Only a zero-length string is refused; an address made of spaces still reaches the
        // dialog.
        if(!email.isEmpty())
            inviteFriend(email);
        else
            Toast.makeText(getActivity(), R.string.email_required, Toast.LENGTH_SHORT).show();
    }

    private void bindViews(View rootView) {
        emailInput = (EditText) rootView.findViewById(R.id.invite_friends_type_friend_email);
        sendButton = (Button) rootView.findViewById(R.id.invite_friends_send);
        sendButton.setOnClickListener(this);
    }

    /**
     * Show alert dialog for friend invitation
     */
    private void inviteFriend(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);

        InviteFriendDialog fragment = new InviteFriendDialog();
        fragment.setArguments(bundle);
        fragment.show(getActivity().getSupportFragmentManager(), "InviteFriendDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries email data rows, so a contact with several addresses appears once per address.
        return new CursorLoader(getActivity(), Email.CONTENT_URI,
                contactProjection,
                // Selects only rows with display names
                // and with phone numbers.
                "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND ("
                        + Contacts.DISPLAY_NAME + " != '' )AND ("
                        + Contacts.HAS_PHONE_NUMBER + " != '0'))",
                null,       // no selection arguments
                null        // sort order
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Removes the cursor from the adapter before the loader releases it; swapCursor does not
        // close it.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is looked up through the activity, so the fragment's view must already be
        // attached, which holds by onActivityCreated.
        ListView contactList = ((ListView) getActivity().findViewById(R.id.invite_friends_contact_list));

        // Created with a null cursor; rows appear once onLoadFinished swaps one in.
        adapter = new SimpleCursorAdapter(
                getActivity(),                 // The application's Context object
                R.layout.row_contact,          // A layout in XML for one row in the ListView
                null,                          // The result from the query
                contactFromColumns,            // A string array of column names in the cursor
                contactRowViewIds,
                0                              // Flags
        );

        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(this);

        // initLoader comes after the adapter exists because onLoadFinished writes into it.
        getLoaderManager().initLoader(0, null, this);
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

    public void onEvent(InviteUserResponse response) {
        // Any InviteUserResponse posted while this fragment is started shows the friend_invited
        // message.
        Toast.makeText(getActivity(), R.string.friend_invited, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            onSendClicked();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SimpleCursorAdapter adapter = (SimpleCursorAdapter)adapterView.getAdapter();
        // The adapter's current cursor is moved to the clicked row before the address is read.
        Cursor cursor = adapter.getCursor();

        cursor.moveToPosition(i);
        // Index 3 is Email.DATA in contactProjection.
        inviteFriend(cursor.getString(3));
    }

    @Override
    public void onResume() {
        // The host must be MainActivity; the title is set again on each resume.
        super.onResume();
        ((MainActivity)getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.invite_friends));
    }
}
