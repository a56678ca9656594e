package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.GetTabsResponse;

import java.util.List;

import a.a.a.c_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetTabsCallback implements Callback {
  public void handleTabs(List<GetTabsResponse> tabs, Response r) {
    // The raw list is passed on; because generics are erased at runtime, receivers can match only
    // on List.
    c_2.a().c(tabs);
  }

  @Override public void failure(RetrofitError error) {
    c_2.a().c(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleTabs((List<GetTabsResponse>) o, response);
  }
}
