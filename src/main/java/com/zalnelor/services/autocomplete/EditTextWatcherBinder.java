/*
 * Attaches an EditTextWatcher, given this binder, to an EditText when constructed.
 */
package com.zalnelor.services.autocomplete;

import android.widget.EditText;

public class EditTextWatcherBinder {
	
	public EditTextWatcherBinder(EditText view) {
		view.addTextChangedListener(new EditTextWatcher(this));
	}
}
