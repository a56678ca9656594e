package com.zalnelor.rest.api;

import com.zalnelor.rest.models.responses.GetUserRankingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RankingApi {
    /**
     * Unlike the other search calls, chunk is sent here under the "city" key, next to ranktype.
     */
    @GET("/ranking/top/")
    void getUserRanking(@Query("city") String chunk,
                        @Query("ranktype") String rankType,
                        Callback<List<GetUserRankingResponse>> callback);
}
