/*
 * Hands a loaded author list to its AuthorAutocomplete. It first sets the owner's adapter on the
 * view again, then gives the adapter the authors.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.Author;

import java.util.List;

class AuthorListCallback implements AuthorListListener {
	
	final AuthorAutocomplete owner;
	
	AuthorListCallback(AuthorAutocomplete owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAuthorsLoaded(List<Author> authors) {
		owner.view.setAdapter(owner.adapter);
		owner.adapter.setAuthors(authors);
	}
}
