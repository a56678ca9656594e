/*
 * A Retrofit interface to list an article's comments, post a new comment or reply, and edit a
 * comment's text. Each call is asynchronous through a Callback.
 */
package com.zalnelor.rest.api;

import com.zalnelor.models.database.Comment;
import com.zalnelor.rest.models.responses.EditCommentResponse;
import com.zalnelor.rest.models.responses.SaveCommentResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface CommentApi {
    /**
     * The path has no trailing slash, unlike most paths in these interfaces, and takes the article
     * id as an Integer.
     */
    @GET("/article/{pk}/comment/list")
    void getComments(@Path("pk") Integer pk, Callback<List<Comment>> callback);

    /**
     * Posts form fields. parent is a String, while Comment ids are Long.
     */
    @FormUrlEncoded
    @POST("/article/{pk}/comment")
    void saveComment(
            @Path("pk") Integer pk,
            @Field("content") String content,
            @Field("parent") String parent,
            Callback<SaveCommentResponse> callback
    );

    /**
     * Addressed by the comment's own Long id, the same type as Comment.getId, not by the article
     * id.
     */
    @FormUrlEncoded
    @PUT("/article/comment/{pk}/update")
    void updateComment(
            @Path("pk") Long pk,
            @Field("content") String content,
            Callback<EditCommentResponse> callback
    );
}
