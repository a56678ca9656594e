/*
 * Reads a tab-update reply as a PagedResponse and posts it to the default EventBus.
 * CreateTabCallback posts a CreateTabResponse, so created and updated tabs arrive as different
 * event types. Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.PagedResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateTabCallback implements Callback {
  public void handleUpdateTab(PagedResponse tab, Response r) {
    EventBus.getDefault().post(tab);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleUpdateTab((PagedResponse) o, response);
  }
}
