package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.NotificationsCountResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class NotificationsCountCallback implements Callback {
  public void handleCount(NotificationsCountResponse res, Response r) {
    // Count replies and parsed errors both go to EventBus.getDefault().post; receivers tell them apart by type.
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleCount((NotificationsCountResponse) o, response);
  }
}
