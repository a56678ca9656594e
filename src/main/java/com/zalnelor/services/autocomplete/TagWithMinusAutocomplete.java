/*
 * Sets up tag suggestions for words starting with '#' or '-'. It installs a TagTokenizer, a
 * TagAdapter over an empty list, and a TagWithMinusTextWatcher holding the city. Results return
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

public class TagWithMinusAutocomplete
{
	final MultiAutoCompleteTextView view;
	final TagAdapter adapter;
	final TagWithMinusListener callback = new TagWithMinusCallback(this);


	public TagWithMinusAutocomplete(MultiAutoCompleteTextView view, String city, Context context)
	{
		this.view = view;
		List<Tag> tags = new ArrayList<>();
		adapter = new TagAdapter(context, tags);
		view.setTokenizer(new TagTokenizer());
		view.setAdapter(adapter);
		view.addTextChangedListener(new TagWithMinusTextWatcher(this, city));

	}

	/**
	 * Only the final word counts, and only the matched prefix character is stripped, every copy of
	 * it. "#a -b" gives "b", "-#x" gives "#x", and a plain last word gives "".
	 */
	static String lastTagToken(CharSequence str)
	{

		String[] words = str.toString().split("\\s+");
		String lastWord = "";
		for (String word : words)
		{
			if (word.startsWith("#"))
			{
				lastWord = word.replace("#", "");

			}
			else if (word.startsWith("-"))
			{
				lastWord = word.replace("-", "");
			}
			else
				lastWord = "";
		}
		return lastWord;
	}
}
