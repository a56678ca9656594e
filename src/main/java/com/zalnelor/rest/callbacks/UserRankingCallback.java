/*
 * Delivers a ranking call's parsed list, or the BaseApi.parseError result on failure, to
 * EventBus.getDefault(). Success forwards to deliver, and failure prints no stack trace.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.GetUserRankingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserRankingCallback implements Callback<List<GetUserRankingResponse>> {

    public void deliver(List<GetUserRankingResponse> response, Response raw) {
        // The whole list is posted as a single event; its items are not posted one by one.
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
    }

    @Override
    public void success(List<GetUserRankingResponse> getUserRankingResponse, Response response) {
        deliver(getUserRankingResponse, response);
    }
}
