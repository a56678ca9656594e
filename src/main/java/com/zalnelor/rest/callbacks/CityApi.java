/*
 * Starts an asynchronous city lookup for a name prefix and sends the results to the caller's
 * listener through CitiesCallback.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.services.autocomplete.CityListListener;

public class CityApi extends BaseApi {

  public static void getCities(String prefix, CityListListener listener) {
    com.zalnelor.rest.api.CityApi api = createService(com.zalnelor.rest.api.CityApi.class);
    api.getCities(prefix, new CitiesCallback(listener));
  }
}
