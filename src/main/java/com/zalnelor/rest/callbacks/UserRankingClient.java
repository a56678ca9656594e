package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.api.RankingApi;

public class UserRankingClient extends BaseApi {

    /**
     * Each call gets its own UserRankingCallback; city and tab are passed through unchanged.
     */
    public static void fetchUserRanking(String city, String tab) {
        createService(RankingApi.class).getUserRanking(city, tab, new UserRankingCallback());
    }
}
