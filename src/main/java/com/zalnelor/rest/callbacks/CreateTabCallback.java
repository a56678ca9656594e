/*
 * On success, posts the CreateTabResponse to the default EventBus. On failure, posts the
 * ErrorResponse that BaseApi.parseError builds from the error body, so subscribers tell the two
 * outcomes apart by event type.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.CreateTabResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CreateTabCallback implements Callback {
  public void handleCreateTab(CreateTabResponse tab, Response r) {
    EventBus.getDefault().post(tab);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleCreateTab((CreateTabResponse) o, response);
  }
}
