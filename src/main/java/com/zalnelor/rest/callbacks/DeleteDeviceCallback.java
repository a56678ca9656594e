/*
 * Posts a new empty BaseResponse to the default EventBus whether device removal succeeds or fails.
 * Neither the server's reply nor any error body is forwarded, so subscribers learn only that the
 * request finished.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.BaseResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DeleteDeviceCallback implements Callback {
  public void handleDeleteDevice(BaseResponse res, Response r) {
    EventBus.getDefault().post(new BaseResponse());
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(new BaseResponse());
  }

  @Override public void success(Object o, Response response) {
    handleDeleteDevice((BaseResponse) o, response);
  }
}
