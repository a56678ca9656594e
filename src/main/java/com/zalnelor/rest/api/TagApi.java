/*
 * Declares one asynchronous call that searches tags by a text chunk, limited to a city.
 */
package com.zalnelor.rest.api;

import com.zalnelor.models.database.Tag;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface TagApi {
    @GET("/tag/list/")
    void getTags(@Query("search") String chunk,
                 @Query("city") String city,
                 Callback<List<Tag>> callback);
}
