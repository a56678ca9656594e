package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.NotificationsCountResponse;

import a.a.a.c_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class NotificationsCountCallback implements Callback {
  public void handleCount(NotificationsCountResponse res, Response r) {
    // Count replies and parsed errors both go to c_2.a().c; receivers tell them apart by type.
    c_2.a().c(res);
  }

  @Override public void failure(RetrofitError error) {
    c_2.a().c(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleCount((NotificationsCountResponse) o, response);
  }
}
