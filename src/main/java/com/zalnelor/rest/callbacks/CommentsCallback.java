/*
 * Wraps a fetched comment list in a new GetCommentsResponse and posts it to the default EventBus.
 * Failures post nothing, unlike most callbacks here, which post an ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Comment;
import com.zalnelor.rest.models.responses.GetCommentsResponse;

import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CommentsCallback implements Callback {

  public void handleComments(List<Comment> comments, Response r) {
    GetCommentsResponse response = new GetCommentsResponse();
    response.setComments(comments);
    EventBus.getDefault().post(response);
  }

  @Override public void failure(RetrofitError error) {
  }

  @Override public void success(Object o, Response response) {
    handleComments((List<Comment>) o, response);
  }
}
