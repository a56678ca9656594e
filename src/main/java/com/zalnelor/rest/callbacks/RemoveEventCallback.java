/*
 * Retrofit callback for an event removal that reports the outcome only through the default
 * EventBus: an empty ListResponse on success, the parsed error on failure.
 */
package com.zalnelor.rest.callbacks;

import de.greenrobot.event.EventBus;
import com.zalnelor.rest.models.responses.ListResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class RemoveEventCallback implements Callback<ListResponse> {

    /**
     * The parsed body is discarded and a new ListResponse is sent, so receivers never see server
     * data or a null body.
     */
    public void deliver(ListResponse response, Response raw) {
        EventBus.getDefault().post(new ListResponse());
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(BaseApi.parseError(error));
        // The error is posted before the trace is printed, so receivers hear of it first.
        error.printStackTrace();
    }

    @Override
    public void success(ListResponse listResponse, Response response) {
        deliver(listResponse, response);
    }
}
