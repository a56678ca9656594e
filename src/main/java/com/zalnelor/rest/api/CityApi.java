/*
 * Declares one asynchronous Retrofit call that searches places by a text chunk and returns City
 * objects.
 */
package com.zalnelor.rest.api;

import com.zalnelor.models.database.City;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CityApi {
    @GET("/place/list/")
    void getCities(@Query("search") String chunk,
                   Callback<List<City>> callback);
}
