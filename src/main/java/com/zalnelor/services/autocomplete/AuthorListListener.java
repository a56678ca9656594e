/*
 * Declares the callback that receives a loaded list of authors.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.Author;

import java.util.List;

public interface AuthorListListener {
	
	void onAuthorsLoaded(List<Author> authors);
}
