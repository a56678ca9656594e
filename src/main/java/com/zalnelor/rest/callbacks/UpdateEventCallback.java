package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.UpdateEventResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The raw Response is ignored. Only the parsed UpdateEventResponse or the BaseApi.parseError
 * result is passed to EventBus.getDefault().post.
 */
final class UpdateEventCallback implements Callback<UpdateEventResponse> {

    public void deliver(UpdateEventResponse response, Response raw) {
        EventBus.getDefault().post(response);
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
        error.printStackTrace();
    }

    @Override
    public void success(UpdateEventResponse updateEventResponse, Response response) {
        deliver(updateEventResponse, response);
    }
}
