/*
 * Asks TagApi for tag suggestions on each text change, using the last hashtag and the city fixed
 * at construction. Results go to the owner's callback.
 */
package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.TagApi;

class TagTextWatcher implements TextWatcher {
	
	final TagAutocomplete owner;
	final String city;
	
	TagTextWatcher(TagAutocomplete owner, String city) {
		this.owner = owner;
		this.city = city;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String token = TagAutocomplete.lastHashtag(s);
		// Skips the request when the last word has no '#' prefix or is only '#', because
		// lastHashtag returns "" in both cases.
		if (token.length() > 0) {
			TagApi.getTags(token, city, owner.callback);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
