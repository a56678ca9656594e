/*
 * Sets up hashtag suggestions on a MultiAutoCompleteTextView. It installs a TagTokenizer, a
 * TagAdapter over an empty list, and a TagTextWatcher that carries the city. Results come back
 * through callback.
 */
package com.zalnelor.services.autocomplete;

import android.content.Context;
import android.widget.MultiAutoCompleteTextView;

import com.zalnelor.adapter.TagAdapter;
import com.zalnelor.models.database.Tag;
import com.zalnelor.view.tokenizer.TagTokenizer;

import java.util.ArrayList;
import java.util.List;

public class TagAutocomplete {
	
	final MultiAutoCompleteTextView view;
	final TagAdapter adapter;
	final TagListListener callback = new TagListCallback(this);
	
	public TagAutocomplete(MultiAutoCompleteTextView view, String city, Context context) {
		this.view = view;
		List<Tag> tags = new ArrayList<>();
		adapter = new TagAdapter(context, tags);
		view.setTokenizer(new TagTokenizer());
		view.setAdapter(adapter);
		view.addTextChangedListener(new TagTextWatcher(this, city));
	}
	
	/**
	 * Only the final word counts, and every '#' in it is removed. "#art #mu" gives "mu", "#mu art"
	 * gives "", and a lone "#" gives "".
	 */
	static String lastHashtag(CharSequence str) {
		String[] words = str.toString().split("\\s+");
		String lastWord = "";
		for (String word : words) {
			if (word.startsWith("#")) {
				lastWord = word.replace("#", "");
			} else {
				lastWord = "";
			}
		}
		return lastWord;
	}
}
