/*
 * Holds id, vote and the votes_plus and votes_minus counts read by Gson. It also holds an eventId
 * that none of the annotated keys cover.
 */
package com.zalnelor.rest.models.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteVoteResponse {

    private int id;
    @SerializedName("votes_plus")
    private int votesPlus;
    @SerializedName("votes_minus")
    private int votesMinus;
    private int vote;
    /**
     * Stays 0 unless setEventId is called or the JSON carries an eventId key; nothing in this
     * class fills it.
     */
    private int eventId;

    public int getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    public int getVote() {
        return vote;
    }

    public int getVotesMinus() {
        return votesMinus;
    }

    public int getVotesPlus() {
        return votesPlus;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public void setVotesMinus(int votesMinus) {
        this.votesMinus = votesMinus;
    }

    public void setVotesPlus(int votesPlus) {
        this.votesPlus = votesPlus;
    }
}
