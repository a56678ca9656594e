/*
 * Retrofit callback for a vote change; it tags the result with the event id it was built with and
 * posts it on the default EventBus.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.VoteResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateVoteCallback implements Callback<VoteResponse> {

    /**
     * Fixed at construction, so one instance serves one event's request.
     */
    final int eventId;

    UpdateVoteCallback(int eventId) {
        this.eventId = eventId;
    }

    /**
     * As in VoteCallback, the id captured in the constructor is set on the response first, so
     * receivers get it with the result.
     */
    public void deliver(VoteResponse response, Response raw) {
        // A null body would throw here before anything is posted.
        response.setEventId(this.eventId);
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        // The posted error does not carry eventId.
        EventBus.getDefault().post(BaseApi.parseError(error));
    }

    @Override
    public void success(VoteResponse voteResponse, Response response) {
        deliver(voteResponse, response);
    }
}
