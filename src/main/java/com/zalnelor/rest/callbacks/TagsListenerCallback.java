/*
 * Hands the tags from TagApi.getTagsWithListener to the TagWithMinusListener it was built with. A
 * failure calls nothing, so the listener gets no reply on error. Apart from the listener type, it
 * matches TagsHandlerCallback.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Tag;
import com.zalnelor.services.autocomplete.TagWithMinusListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TagsListenerCallback implements Callback {
  final TagWithMinusListener listener;

  TagsListenerCallback(TagWithMinusListener listener) {
    this.listener = listener;
  }

  public void handleTags(List<Tag> tags, Response r) {
    listener.onTagsLoaded(tags);
  }

  @Override public void failure(RetrofitError error) {

  }

  @Override public void success(Object o, Response response) {
    handleTags((List<Tag>) o, response);
  }
}
