/*
 * Declares the callback that receives tags loaded for '#' or '-' words.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.Tag;

import java.util.List;

public interface TagWithMinusListener
{
	void onTagsLoaded(List<Tag> tags);
}
