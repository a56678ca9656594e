/*
 * Text watcher that asks the user API for usernames matching the mention being typed and hands the
 * results to the owner's callback.
 */
package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;

class AuthorTextWatcher implements TextWatcher {
	
	final AuthorAutocomplete owner;
	
	AuthorTextWatcher(AuthorAutocomplete owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Plain words or a bare "@" yield "", so no request is made.
		String token = AuthorAutocomplete.lastMentionToken(s);
		if (token.length() > 0) {
			// Each qualifying change starts a new request; nothing here cancels earlier ones, and
			// all of them answer to owner.callback.
			TabsUsersDevicesApi.getUsers(token, owner.callback);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
