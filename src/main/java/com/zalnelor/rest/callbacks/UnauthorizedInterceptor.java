package com.zalnelor.rest.callbacks;

import com.zalnelor.models.eventBus.BusUserLogout;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Interceptor.Chain;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

import de.greenrobot.event.EventBus;

final class UnauthorizedInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);

    // On 401 the auth header is dropped, a logout is announced and the request is sent again.
    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      // Only Authorization is removed; other headers stay on the retried request.
      Request newRequest = request.newBuilder()
          .removeHeader("Authorization")
          .build();
      EventBus.getDefault().post(new BusUserLogout());
      // The first answer is closed before the retry, so its connection goes back to the pool.
      response.body().close();
      // There is only one retry: the second response is returned even if it is another 401.
      response = chain.proceed(newRequest);
    }

    return response;
  }
}
