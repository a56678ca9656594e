/*
 * Sets up @-mention suggestions on a MultiAutoCompleteTextView. The constructor installs a
 * TagTokenizer, an AuthorAdapter over an empty list, and an AuthorTextWatcher bound to this
 * object. Loaded authors come back through callback, which refills the adapter.
 */
package com.zalnelor.services.autocomplete;

import android.content.Context;
import android.widget.MultiAutoCompleteTextView;

import com.zalnelor.adapter.AuthorAdapter;
import com.zalnelor.models.database.Author;
import com.zalnelor.view.tokenizer.TagTokenizer;

import java.util.ArrayList;
import java.util.List;

public class AuthorAutocomplete {
	
	final MultiAutoCompleteTextView view;
	final AuthorAdapter adapter;
	final AuthorListListener callback = new AuthorListCallback(this);
	
	public AuthorAutocomplete(MultiAutoCompleteTextView view, Context context) {
		this.view = view;
		List<Author> authors = new ArrayList<>();
		adapter = new AuthorAdapter(context, authors);
		view.setTokenizer(new TagTokenizer());
		view.setAdapter(adapter);
		view.addTextChangedListener(new AuthorTextWatcher(this));
	}
	
	static String lastMentionToken(CharSequence str) {
		String query = str.toString();
		String[] words = query.split("\\s+");
		String lastWord = "";
		for (String word : words) {
			if (word.startsWith("@")) {
				lastWord = word.replace("@", "");
			} else {
				lastWord = "";
			}
		}
		return lastWord;
	}
}
