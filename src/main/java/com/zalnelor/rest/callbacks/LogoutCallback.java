/*
 * On a successful logout, posts a new empty LogoutResponse instead of the server's reply, so
 * subscribers learn only that logout finished. Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.LogoutResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LogoutCallback implements Callback {
  public void handleLogout(LogoutResponse res, Response r) {
    EventBus.getDefault().post(new LogoutResponse());
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleLogout((LogoutResponse) o, response);
  }
}
