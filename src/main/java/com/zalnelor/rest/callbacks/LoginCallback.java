/*
 * Posts the LoginResponse to the default EventBus when login succeeds. When it fails, posts
 * BaseApi.parseError's ErrorResponse, whose content comes from the server's JSON error body or is
 * "Server error".
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.LoginResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LoginCallback implements Callback {
  public void handleLogin(LoginResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleLogin((LoginResponse) o, response);
  }
}
