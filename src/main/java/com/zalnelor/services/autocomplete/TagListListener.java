/*
 * Declares the callback that receives a loaded list of tags.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.Tag;

import java.util.List;

public interface TagListListener {
	
	void onTagsLoaded(List<Tag> tags);
}
