/*
 * Prints each Retrofit error it receives and returns that same error unchanged.
 */
package com.zalnelor.rest.callbacks;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class PrintingErrorHandler implements ErrorHandler {
  @Override public Throwable handleError(RetrofitError cause) {
    cause.printStackTrace();
    return cause;
  }
}
