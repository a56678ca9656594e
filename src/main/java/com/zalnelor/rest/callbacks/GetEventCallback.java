package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.GetEventResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both the parsed event and the parsed error go through EventBus.getDefault().post, so one receiver sees either
 * outcome.
 */
final class GetEventCallback implements Callback<GetEventResponse> {

    public void deliver(GetEventResponse response, Response raw) {
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
        error.printStackTrace();
    }

    @Override
    public void success(GetEventResponse getEventResponse, Response response) {
        deliver(getEventResponse, response);
    }
}
