/*
 * Posts the SaveCommentResponse for a comment saved by CommentApi.saveComment to the default
 * EventBus. Unlike EditCommentCallback and CommentsCallback, a failed save here also produces an
 * event.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.SaveCommentResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SaveCommentCallback implements Callback {
  public void handleSaveComment(SaveCommentResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  /**
   * Failures are passed on as an ErrorResponse, as the other callbacks do.
   */
  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleSaveComment((SaveCommentResponse) o, response);
  }
}
