package com.zalnelor.rest.callbacks;

import com.zalnelor.models.eventBus.BusUserLogout;
import com.d.a.ac;
import com.d.a.ad;
import com.d.a.ai;
import com.d.a.ap;

import java.io.IOException;

import a.a.a.c_2;

final class UnauthorizedInterceptor implements ac {

  @Override
  public ap a(ad chain) throws IOException {
    ai request = chain.a();
    ap response = chain.a(request);

    // On 401 the auth header is dropped, a logout is announced and the request is sent again.
    if (response.c() == 401) {
      // Only Authorization is removed; other headers stay on the retried request.
      ai newRequest = request.g()
          .b("Authorization")
          .a();
      c_2.a().c(new BusUserLogout());
      // There is only one retry: the second response is returned even if it is another 401.
      response = chain.a(newRequest);
    }

    return response;
  }
}
