/*
 * Hands loaded tags to its TagWithMinusAutocomplete. It sets the owner's adapter on the view again
 * and then gives the adapter the tags.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.Tag;

import java.util.List;

class TagWithMinusCallback implements TagWithMinusListener
{
	final TagWithMinusAutocomplete owner;

	TagWithMinusCallback(TagWithMinusAutocomplete owner)
	{
		this.owner = owner;
	}

	@Override
	public void onTagsLoaded(List<Tag> tags)
	{
		owner.view.setAdapter(owner.adapter);
		owner.adapter.setTags(tags);
	}
}
