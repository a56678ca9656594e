/*
 * Posts the RegisterResponse from a Facebook-token sign-up to the default EventBus.
 * RegisterCallback posts the same type, so subscribers to it receive both kinds of sign-up.
 * Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.RegisterResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class FacebookRegisterCallback implements Callback {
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
