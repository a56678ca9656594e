package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.TagApi;

class TagWithMinusTextWatcher implements TextWatcher
{
	final TagWithMinusAutocomplete owner;
	final String city;

	TagWithMinusTextWatcher(TagWithMinusAutocomplete owner, String city)
	{
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// An empty token, from a plain word or a lone prefix, sends no request. The city is
		// passed through unchanged.
		String token = TagWithMinusAutocomplete.lastTagToken(s);
		if (token.length() > 0)
			TagApi.getTagsWithListener(token, city, owner.callback);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
