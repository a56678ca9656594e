package com.zalnelor.rest.callbacks;

import a.a.a.c_2;
import com.zalnelor.rest.models.responses.GetEventResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both the parsed event and the parsed error go through c_2.a().c, so one receiver sees either
 * outcome.
 */
final class GetEventCallback implements Callback<GetEventResponse> {

    public void deliver(GetEventResponse response, Response raw) {
        c_2.a().c(response);
    }

    @Override
    public void failure(RetrofitError error) {
        c_2.a().c(BaseApi.parseError(error));
        error.printStackTrace();
    }

    @Override
    public void success(GetEventResponse getEventResponse, Response response) {
        deliver(getEventResponse, response);
    }
}
