package com.zalnelor.services.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelor.rest.callbacks.TagApi;

class TagWithMinusTextWatcher implements TextWatcher
{
	final TagWithMinusAutocomplete owner;
	final String query;

	TagWithMinusTextWatcher(TagWithMinusAutocomplete owner, String query)
	{
		this.owner = owner;
		this.query = query;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// An empty token, from a plain word or a lone prefix, sends no request. The query is
		// passed through unchanged.
		String token = TagWithMinusAutocomplete.lastTagToken(s);
		if (token.length() > 0)
			TagApi.getTagsWithListener(token, query, owner.callback);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
