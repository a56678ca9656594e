/*
 * Posts the GetUserResponse fetched by UserApi.getUser to the default EventBus. UpdateUserCallback
 * posts the same type, so subscribers receive both fetches and updates. Failures post
 * BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetUserResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetUserCallback implements Callback {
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
