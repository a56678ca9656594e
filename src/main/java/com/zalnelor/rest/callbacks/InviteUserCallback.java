package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.ErrorResponse2;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class InviteUserCallback implements Callback {
  public void handleInviteUser(ErrorResponse2 res, Response r) {
    // A fresh empty ErrorResponse2 is passed on instead of the reply; failures pass a parsed
    // ErrorResponse.
    EventBus.getDefault().post(new ErrorResponse2());
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleInviteUser((ErrorResponse2) o, response);
  }
}
