/*
 * Posts a vote call's outcome to EventBus.getDefault(), and failures post the BaseApi.parseError
 * result.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.VoteResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class VoteCallback implements Callback<VoteResponse> {

    final int eventId;

    VoteCallback(int eventId) {
        this.eventId = eventId;
    }

    public void deliver(VoteResponse response, Response raw) {
        // The event id is set before posting so subscribers can tell which event the vote was for.
        // A null body would throw here before anything is posted.
        response.setEventId(this.eventId);
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
    }

    @Override
    public void success(VoteResponse voteResponse, Response response) {
        deliver(voteResponse, response);
    }
}
