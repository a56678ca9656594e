package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.InviteUserResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class InviteUserCallback implements Callback {
  public void handleInviteUser(InviteUserResponse res, Response r) {
    // A fresh empty InviteUserResponse is passed on instead of the reply; failures pass a parsed
    // ErrorResponse.
    EventBus.getDefault().post(new InviteUserResponse());
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleInviteUser((InviteUserResponse) o, response);
  }
}
