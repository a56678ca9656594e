/*
 * Read-only pair of a username and its points, with no setters.
 */
package com.zalnelor.rest.models.responses;

public class GetUserRankingResponse {

    private String username;
    private int points;

    public int getPoints() {
        return points;
    }

    public String getUsername() {
        return username;
    }
}
