/*
 * Posts the EditCommentResponse from a successful comment update to the default EventBus. Failures
 * post nothing, so subscribers get no event when an edit fails.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.EditCommentResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class EditCommentCallback implements Callback {
  public void handleEditComment(EditCommentResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
  }

  @Override public void success(Object o, Response response) {
    handleEditComment((EditCommentResponse) o, response);
  }
}
