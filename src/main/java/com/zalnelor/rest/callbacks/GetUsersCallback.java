/*
 * Delivers the authors from a user search to the AuthorListListener supplied by
 * TabsUsersDevicesApi.getUsers. Each search gets its own listener instance, and successful results
 * do not reach other EventBus subscribers.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Author;
import com.zalnelor.services.autocomplete.AuthorListListener;

import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GetUsersCallback implements Callback {
  final AuthorListListener listener;

  GetUsersCallback(AuthorListListener listener) {this.listener = listener;}

  public void handleUsers(List<Author> authors, Response r) {
    // Results go straight to the listener; failures bypass it and are passed to EventBus.getDefault().post as
    // ErrorResponse.
    listener.onAuthorsLoaded(authors);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    // The untyped body is cast to a list of Author before it reaches the listener.
    handleUsers((List<Author>) o, response);
  }
}
