/*
 * Passes the city list from a successful lookup to the CityListListener given at construction. A
 * failure calls nothing, so on error the listener gets no callback.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.City;
import com.zalnelor.services.autocomplete.CityListListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CitiesCallback implements Callback {
  final CityListListener listener;

  CitiesCallback(CityListListener listener) {
    this.listener = listener;
  }

  public void handleCities(List<City> cities, Response r) {
    listener.onCitiesLoaded(cities);
  }

  @Override public void failure(RetrofitError error) {

  }

  @Override public void success(Object o, Response response) {
    // Retrofit hands the body over as Object, and it is cast to a list of City here.
    handleCities((List<City>) o, response);
  }
}
