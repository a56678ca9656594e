/*
 * Declares one asynchronous Retrofit call that fetches the top user ranking, filtered by city and
 * ranking type.
 */
package com.zalnelor.rest.api;

import com.zalnelor.rest.models.responses.GetUserRankingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RankingApi {
    @GET("/ranking/top/")
    void getUserRanking(@Query("city") String city,
                        @Query("ranktype") String rankType,
                        Callback<List<GetUserRankingResponse>> callback);
}
