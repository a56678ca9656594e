/*
 * Posts the tab list itself to the default EventBus on success, not wrapped in a response class.
 * Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetTabsResponse;

import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetTabsCallback implements Callback {
  public void handleTabs(List<GetTabsResponse> tabs, Response r) {
    EventBus.getDefault().post(tabs);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleTabs((List<GetTabsResponse>) o, response);
  }
}
