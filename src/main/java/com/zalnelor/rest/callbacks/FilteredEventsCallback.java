/*
 * Holds the tab position and ordering of a filtered event query and sets both on the
 * GetEventsResponse before posting it. EventsCallback posts the same type without them, so these
 * fields mark which query a page answers. Failures post BaseApi.parseError's ErrorResponse and
 * print the stack trace.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetEventsResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class FilteredEventsCallback implements Callback {
  final int tabPosition;
  final String ordering;

  FilteredEventsCallback(int tabPosition, String ordering) {
    this.tabPosition = tabPosition;
    this.ordering = ordering;
  }

  public void handleEvents(GetEventsResponse res, Response r) {
    res.setTabPosition(tabPosition);
    res.setOrdering(ordering);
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
