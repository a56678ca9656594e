/*
 * A Retrofit interface for articles, returned as Event objects. It covers paged and filtered
 * listing, reading, updating and deleting one article, creating an article and uploading its
 * image. It also adds, changes and removes a vote. Every call is asynchronous and reports through
 * its Callback. An article has an int id in the path, and the image upload needs that id before it
 * can run.
 */
package com.zalnelor.rest.api;

import com.zalnelor.models.database.Event;
import com.zalnelor.rest.models.requests.CreateEventRequest;
import com.zalnelor.rest.models.responses.CreateEventResponse;
import com.zalnelor.rest.models.responses.DeleteVoteResponse;
import com.zalnelor.rest.models.responses.EmptyResponse;
import com.zalnelor.rest.models.responses.GetEventResponse;
import com.zalnelor.rest.models.responses.GetEventsResponse;
import com.zalnelor.rest.models.responses.ListResponse;
import com.zalnelor.rest.models.responses.UpdateEventResponse;
import com.zalnelor.rest.models.responses.VoteResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface EventApi {
    /**
     * Retrofit leaves out null query values, so a null String filter drops that parameter. offset
     * and limit are ints, so they are always sent, even as 0.
     */
    @GET("/article/list/")
    void getEvents(
            @Query("tags") String tags,
            @Query("exclude") String exclude,
            @Query("city") String city,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("ordering") String ordering,
            @Query("username") String username,
            Callback<GetEventsResponse> callback
    );

    @GET("/article/{pk}/")
    void getEvent(
            @Path("pk") int id,
            Callback<GetEventResponse> callback
    );

    /**
     * Sends the whole Event as the body, replacing the article at that id.
     */
    @PUT("/article/{pk}/")
    void updateEvent(
            @Path("pk") int id,
            @Body Event event,
            Callback<UpdateEventResponse> callback
    );

    /**
     * The delete reply is typed as ListResponse, not as an empty response.
     */
    @DELETE("/article/{pk}/")
    void removeEvent(
            @Path("pk") int id,
            Callback<ListResponse> callback
    );

    /**
     * Votes use three verbs on nearly the same path: POST to vote/create adds one, PATCH changes
     * it, and DELETE removes it.
     */
    @DELETE("/article/{pk}/vote")
    void deleteVote(
            @Path("pk") int id,
            Callback<DeleteVoteResponse> callback
    );

    /**
     * vote and updateVote send the same form field and share VoteResponse.
     */
    @FormUrlEncoded
    @POST("/article/{pk}/vote/create")
    void vote(
            @Path("pk") int id,
            @Field("vote") int vote,
            Callback<VoteResponse> callback
    );

    /**
     * PATCH on the existing vote with a new value, where vote posts to the create path.
     */
    @FormUrlEncoded
    @PATCH("/article/{pk}/vote")
    void updateVote(
            @Path("pk") int id,
            @Field("vote") int vote,
            Callback<VoteResponse> callback
    );

    /**
     * The new article goes in as a serialized CreateEventRequest body.
     */
    @POST("/article/create/")
    void createEvent(
            @Body CreateEventRequest body,
            Callback<CreateEventResponse> callback
    );

    /**
     * Multipart PUT with the file as the part named image. It targets an article by id, so that
     * article must already exist.
     */
    @Multipart
    @PUT("/article/{pk}/image/")
    void uploadEventPicture(
            @Path("pk") int id,
            @Part("image") TypedFile image,
            Callback<EmptyResponse> callback
    );
}
