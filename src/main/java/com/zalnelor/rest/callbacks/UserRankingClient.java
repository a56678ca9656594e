package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.api.RankingApi;

public class UserRankingClient extends BaseApi {

    /**
     * Each call gets its own UserRankingCallback; city and rankType are passed through unchanged.
     */
    public static void fetchUserRanking(String city, String rankType) {
        createService(RankingApi.class).getUserRanking(city, rankType, new UserRankingCallback());
    }
}
