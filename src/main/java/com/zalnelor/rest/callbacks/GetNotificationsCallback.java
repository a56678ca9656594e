package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetNotificationsResponse;

import a.a.a.c_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetNotificationsCallback implements Callback {
  public void handleNotifications(GetNotificationsResponse res, Response r) {
    // Each page reply is passed on as is; failures arrive as ErrorResponse on the same path.
    c_2.a().c(res);
  }

  @Override public void failure(RetrofitError error) {
    c_2.a().c(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleNotifications((GetNotificationsResponse) o, response);
  }
}
