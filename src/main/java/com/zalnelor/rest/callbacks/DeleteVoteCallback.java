/*
 * Keeps the event id passed in by EventApi.deleteVote and sets it on the DeleteVoteResponse before
 * posting it to the default EventBus, so subscribers know which event the reply belongs to.
 * Failures post BaseApi.parseError's ErrorResponse.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.DeleteVoteResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DeleteVoteCallback implements Callback {
  final int eventId;

  DeleteVoteCallback(int eventId) {
    this.eventId = eventId;
  }

  public void handleDeleteVote(DeleteVoteResponse res, Response r) {
    res.setEventId(eventId);
    EventBus.getDefault().post(res);
  }

  @Override public void failure(RetrofitError error) {
    EventBus.getDefault().post(BaseApi.parseError(error));
  }

  @Override public void success(Object o, Response response) {
    handleDeleteVote((DeleteVoteResponse) o, response);
  }
}
