/*
 * Posts the RegisterResponse from a username-and-password sign-up to the default EventBus;
 * FacebookRegisterCallback posts the same type. Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.RegisterResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class RegisterCallback implements Callback {
  public void handleRegister(RegisterResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleRegister((RegisterResponse) o, response);
  }
}
