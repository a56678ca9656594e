/*
 * Posts a page of notifications to the default EventBus; TabsUsersDevicesApi.getNotifications
 * requests them thirty at a time. A failure posts the ErrorResponse built by BaseApi.parseError
 * instead.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetNotificationsResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetNotificationsCallback implements Callback {
  public void handleNotifications(GetNotificationsResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleNotifications((GetNotificationsResponse) o, response);
  }
}
