package com.zalnelor.rest.callbacks;

import a.a.a.c_2;
import com.zalnelor.rest.models.responses.UpdateEventResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The raw Response is ignored. Only the parsed UpdateEventResponse or the BaseApi.parseError
 * result is passed to c_2.a().c.
 */
final class UpdateEventCallback implements Callback<UpdateEventResponse> {

    public void deliver(UpdateEventResponse response, Response raw) {
        c_2.a().c(response);
    }

    @Override
    public void failure(RetrofitError error) {
        c_2.a().c(BaseApi.parseError(error));
        error.printStackTrace();
    }

    @Override
    public void success(UpdateEventResponse updateEventResponse, Response response) {
        deliver(updateEventResponse, response);
    }
}
