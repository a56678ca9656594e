/*
 * Sends the full current text of a watched field to a username lookup on the server on every
 * change. Only onTextChanged does anything; the before and after callbacks are empty.
 */
package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;

class EditTextWatcher implements TextWatcher {
	
	final EditTextWatcherBinder owner;
	
	EditTextWatcher(EditTextWatcherBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * Looks the typed username up on every change; the users found arrive on the EventBus as a
	 * List of Author.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The query is the whole text, not only the changed range, so each keystroke asks again
		// with everything typed so far.
		TabsUsersDevicesApi.getUserByUsername(s.toString());
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
