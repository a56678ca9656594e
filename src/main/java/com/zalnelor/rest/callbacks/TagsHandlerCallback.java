/*
 * Hands the tags from TagApi.getTags to the TagListListener it was built with. A failure calls
 * nothing, so the listener gets no reply on error. TagsListenerCallback does the same for a
 * TagWithMinusListener.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Tag;
import com.zalnelor.services.autocomplete.TagListListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TagsHandlerCallback implements Callback {
  final TagListListener handler;

  TagsHandlerCallback(TagListListener handler) {
    this.handler = handler;
  }

  public void handleTags(List<Tag> tags, Response r) {
    handler.onTagsLoaded(tags);
  }

  @Override public void failure(RetrofitError error) {

  }

  @Override public void success(Object o, Response response) {
    handleTags((List<Tag>) o, response);
  }
}
