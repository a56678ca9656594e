/*
 * Posts the updated profile as a GetUserResponse, the same type GetUserCallback posts, so
 * subscribers receive both fetches and updates. Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetUserResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateUserCallback implements Callback {
  public void handleUser(GetUserResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleUser((GetUserResponse) o, response);
  }
}
