/*
 * Adds the session's auth token and the device locale as headers to each request while a user is
 * logged in; otherwise the request goes out unchanged.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.services.session.UserSession;

import java.util.Locale;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class AuthInterceptor implements RequestInterceptor {
  @Override public void intercept(RequestFacade request) {
    UserSession session = UserSession.getInstance();
    if (session.isLoggedIn()) {
      // The header value is the word "Token", a space, then the session's auth token.
      String token = "Token " + session.getUserSimple().getAuthToken();
      request.addHeader("Authorization", token);
      Locale locale = Locale.getDefault();
      // Locale.toString uses an underscore, so an English-US device sends "en_US".
      request.addHeader("Accept-Language", locale.toString());
    }
  }
}
