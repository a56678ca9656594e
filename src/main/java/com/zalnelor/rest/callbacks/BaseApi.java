package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.ErrorResponse;
import com.d.a.ac;
import com.d.a.af;
import com.google.a.k;
import com.google.a.r;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class BaseApi {
  private static final RequestInterceptor authInterceptor = new AuthInterceptor();
  private static final ac unauthorizedInterceptor = new UnauthorizedInterceptor();
  /**
   * The handler passes the RetrofitError through unchanged, so parseError can still read the
   * response body.
   */
  private static final ErrorHandler errorHandler = new PrintingErrorHandler();

  private static af createHttpClient() {
    af client = new af();
    client.u().add(unauthorizedInterceptor);
    return client;
  }

  /**
   * A new adapter and HTTP client are built on every call; only the interceptors and the error
   * handler are shared.
   */
  public static <S> S createService(Class<S> clazz) {
    RestAdapter restAdapter = new RestAdapter.Builder()
        .setEndpoint("https://service.example/api")
        .setRequestInterceptor(authInterceptor)
        .setConverter(new GsonConverter(createGson()))
        .setClient(new OkClient(createHttpClient()))
        .setErrorHandler(errorHandler)
        .build();
    return restAdapter.create(clazz);
  }

  private static k createGson() {
    return new r()
        .a(new RealmExclusionStrategy())
        .a();
  }

  protected static ErrorResponse parseError(RetrofitError e) {
    ErrorResponse errorResponse;
    // Any failure here yields ErrorResponse("Server error"): no response on a network error, a
    // body that is not a TypedByteArray, or JSON that does not parse.
    try {
      String errorMessage =
          new String(((TypedByteArray) e.getResponse().getBody()).getBytes());
      errorResponse = new k().a(errorMessage, ErrorResponse.class);
    } catch (Exception error) {
      errorResponse = new ErrorResponse("Server error");
      error.printStackTrace();
    }
    return errorResponse;
  }
}
