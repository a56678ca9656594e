package com.zalnelor.services.autocomplete;

import android.content.Context;

import com.zalnelor.models.database.City;
import com.zalnelor.view.chipsEditText.CityChipsAdapter;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityChipsAutocomplete {
	
	final CityChipsAdapter adapter;
	final List<City> cities = new ArrayList<>();
	final CityListListener callback = new CityChipsCallback(this);
	
	/**
	 * The adapter is built over the same list the callback refills.
	 */
	public CityChipsAutocomplete(CityChipsAutoCompleteTextView view, Context context) {
		adapter = new CityChipsAdapter(context, cities);
		view.setAdapter(adapter);
		view.addTextChangedListener(new CityChipsTextWatcher(this));
	}
	
	/**
	 * Strips all whitespace and collapses ",," pairs, then returns the text after the last comma.
	 * "Paris, Ro" gives "Ro", and "Paris," gives "Paris" because split drops trailing empties.
	 * Text of commas alone gives "".
	 */
	static String lastCityToken(CharSequence s) {
		String str = s.toString();
		str = str
				.replaceAll("\\s", "")
				.replaceAll(",,", ",");
		List<String> strings = Arrays.asList(str.split(","));
		if (strings.size() == 0) {
			return "";
		}
		return strings.get(strings.size() - 1);
	}
}
