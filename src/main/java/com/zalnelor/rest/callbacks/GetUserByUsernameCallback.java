/*
 * Posts the Author list from a username lookup to the default EventBus as a bare list, as
 * GetTabsCallback does for tabs. Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Author;

import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetUserByUsernameCallback implements Callback {
  public void handleUser(List<Author> res, Response r) {
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleUser((List<Author>) o, response);
  }
}
