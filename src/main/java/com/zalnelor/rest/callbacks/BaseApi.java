/*
 * Builds Retrofit service proxies and turns failed responses into ErrorResponse objects. All
 * proxies share one auth-header interceptor, one 401 interceptor and one printing error handler,
 * held in static fields. Each createService call makes a fresh OkHttpClient, Gson and RestAdapter.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.responses.ErrorResponse;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class BaseApi {
  private static final RequestInterceptor authInterceptor = new AuthInterceptor();
  private static final Interceptor unauthorizedInterceptor = new UnauthorizedInterceptor();
  private static final ErrorHandler errorHandler = new PrintingErrorHandler();

  private static OkHttpClient createHttpClient() {
    OkHttpClient client = new OkHttpClient();
    client.interceptors().add(unauthorizedInterceptor);
    return client;
  }

  public static <S> S createService(Class<S> clazz) {
    RestAdapter restAdapter = new RestAdapter.Builder()
        .setEndpoint(System.getProperty("zalnelor.api", "https://service.example/api"))
        .setRequestInterceptor(authInterceptor)
        .setConverter(new GsonConverter(createGson()))
        .setClient(new OkClient(createHttpClient()))
        .setErrorHandler(errorHandler)
        .build();
    return restAdapter.create(clazz);
  }

  private static Gson createGson() {
    return new GsonBuilder()
        .setExclusionStrategies(new RealmExclusionStrategy())
        .create();
  }

  /**
   * Any exception while reading or parsing the error body is caught and replaced by an
   * ErrorResponse with "Server error". Examples are a missing response, a body that is not a
   * TypedByteArray, or text that is not JSON.
   */
  protected static ErrorResponse parseError(RetrofitError e) {
    ErrorResponse errorResponse;
    try {
      // The body bytes are decoded with the platform default charset.
      String errorMessage =
          new String(((TypedByteArray) e.getResponse().getBody()).getBytes());
      errorResponse = new Gson().fromJson(errorMessage, ErrorResponse.class);
    } catch (Exception error) {
      errorResponse = new ErrorResponse("Server error");
      error.printStackTrace();
    }
    return errorResponse;
  }
}
