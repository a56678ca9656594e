/*
 * Posts the outcome of a call with no useful body to EventBus.getDefault(): success goes through
 * deliver, and failure posts the BaseApi.parseError result.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.EmptyResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DefaultResponseCallback implements Callback<EmptyResponse> {

    public void deliver(EmptyResponse response, Response raw) {
        // Posts a new EmptyResponse and ignores the parsed one, so subscribers never receive null
        // here.
        EventBus.getDefault().post(new EmptyResponse());
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
    }

    @Override
    public void success(EmptyResponse emptyResponse, Response response) {
        deliver(emptyResponse, response);
    }
}
