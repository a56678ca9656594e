package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.LogoutResponse;

import a.a.a.c_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LogoutCallback implements Callback {
  public void handleLogout(LogoutResponse res, Response r) {
    // The server body is discarded, and a fresh empty LogoutResponse is passed on instead.
    c_2.a().c(new LogoutResponse());
  }

  @Override public void failure(RetrofitError error) {
    c_2.a().c(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleLogout((LogoutResponse) o, response);
  }
}
