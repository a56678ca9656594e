/*
 * Does nothing when a tab deletion succeeds. Only a failure produces an event: the ErrorResponse
 * from BaseApi.parseError, posted to the default EventBus.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DeleteTabCallback implements Callback {
  public void handleDeleteTab(String body, Response r) {
    // empty
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    // The success body is cast to String even though it is not used.
    handleDeleteTab((String) o, response);
  }
}
