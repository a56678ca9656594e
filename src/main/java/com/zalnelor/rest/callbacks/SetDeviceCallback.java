/*
 * Ignores a successful device registration. Only a failure produces an event: the ErrorResponse
 * from BaseApi.parseError, posted to the default EventBus.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.SetDeviceResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SetDeviceCallback implements Callback {
  public void handleSetDevice(SetDeviceResponse res, Response r) {
    // empty
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleSetDevice((SetDeviceResponse) o, response);
  }
}
