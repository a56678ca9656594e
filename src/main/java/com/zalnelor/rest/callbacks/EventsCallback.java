/*
 * Posts the GetEventsResponse for an unfiltered page to the default EventBus. On failure, posts
 * the ErrorResponse from BaseApi.parseError and then prints the error's stack trace.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetEventsResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class EventsCallback implements Callback {
  public void handleEvents(GetEventsResponse res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
    error.printStackTrace();
  }

  @Override public void success(Object o, Response response) {
    handleEvents((GetEventsResponse) o, response);
  }
}
