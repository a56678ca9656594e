/*
 * Text watcher for a comma-separated city field that requests matching cities for the part being
 * typed.
 */
package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.CityApi;

class CityChipsTextWatcher implements TextWatcher {
	
	final CityChipsAutocomplete owner;
	
	CityChipsTextWatcher(CityChipsAutocomplete owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Asks for the cities matching the text after the last comma, if there is any.
		String token = CityChipsAutocomplete.lastCityToken(s);
		if (token.length() > 0) {
			// Each qualifying change starts a new request; nothing here cancels earlier ones, and
			// all of them report to owner.callback.
			CityApi.getCities(token, owner.callback);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
