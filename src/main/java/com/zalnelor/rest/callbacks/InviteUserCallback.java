package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.ErrorResponse2;

import a.a.a.c_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class InviteUserCallback implements Callback {
  public void handleInviteUser(ErrorResponse2 res, Response r) {
    // A fresh empty ErrorResponse2 is passed on instead of the reply; failures pass a parsed
    // ErrorResponse.
    c_2.a().c(new ErrorResponse2());
  }

  @Override public void failure(RetrofitError error) {
    c_2.a().c(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleInviteUser((ErrorResponse2) o, response);
  }
}
