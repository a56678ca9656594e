/*
 * Routes the result of one create-event call onto EventBus.getDefault(). On success, deliver posts
 * the parsed CreateEventResponse unchanged. On failure, the code posts whatever BaseApi.parseError
 * builds from the RetrofitError.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.CreateEventResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CreateEventCallback implements Callback<CreateEventResponse> {

    public void deliver(CreateEventResponse response, Response raw) {
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
        // The trace is printed only after the error has been posted.
        error.printStackTrace();
    }

    @Override
    public void success(CreateEventResponse createEventResponse, Response response) {
        deliver(createEventResponse, response);
    }
}
