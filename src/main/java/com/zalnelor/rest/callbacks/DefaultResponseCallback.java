package com.zalnelor.rest.callbacks;

import a.a.a.c_2;
import com.zalnelor.rest.models.responses.EmptyResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DefaultResponseCallback implements Callback<EmptyResponse> {

    /**
     * Sends a fresh EmptyResponse whatever the body held, including null, so receivers only get
     * word that the call succeeded.
     */
    public void deliver(EmptyResponse response, Response raw) {
        c_2.a().c(new EmptyResponse());
    }

    @Override
    public void failure(RetrofitError error) {
        c_2.a().c(BaseApi.parseError(error));
    }

    @Override
    public void success(EmptyResponse createEventResponse, Response response) {
        deliver(createEventResponse, response);
    }
}
