/*
 * Ignores a successful mark-as-read reply, whose body is cast to String. A failure posts
 * BaseApi.parseError's ErrorResponse to the default EventBus.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SetNotificationReadCallback implements Callback {
  public void handleRead(String body, Response r) {
    // empty
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleRead((String) o, response);
  }
}
