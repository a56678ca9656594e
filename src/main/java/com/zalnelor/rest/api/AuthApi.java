/*
 * A Retrofit interface for the auth endpoints: login, reading and updating the current user,
 * registering by body or by Facebook token, and logout. Only the first login returns its response
 * directly. Each other method returns void and hands its result to a Callback.
 */
package com.zalnelor.rest.api;

import com.zalnelor.rest.models.requests.RegisterRequest;
import com.zalnelor.rest.models.requests.UpdateUserRequest;
import com.zalnelor.rest.models.responses.GetUserResponse;
import com.zalnelor.rest.models.responses.LoginResponse;
import com.zalnelor.rest.models.responses.LogoutResponse;
import com.zalnelor.rest.models.responses.RegisterResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface AuthApi {
    /**
     * Because it returns a value, Retrofit runs this login synchronously on the calling thread and
     * throws on failure.
     */
    @FormUrlEncoded
    @POST("/auth/login/")
    LoginResponse login(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Posts the same form to the same path, but asynchronously, and delivers the result to the
     * callback.
     */
    @FormUrlEncoded
    @POST("/auth/login/")
    void login(
            @Field("username") String username,
            @Field("password") String password,
            Callback<LoginResponse> callback
    );

    /**
     * GET and PUT on /auth/me/ both answer with GetUserResponse: GET reads the current user and
     * PUT sends an update.
     */
    @GET("/auth/me/")
    void getUser(
            Callback<GetUserResponse> callback
    );

    /**
     * The request object is serialized by the converter as the body, not sent as form fields.
     */
    @POST("/auth/register/")
    void register(
            @Body RegisterRequest body,
            Callback<RegisterResponse> callback
    );

    /**
     * The token travels in the URL query string as access_token.
     */
    @GET("/auth/register-by-token/facebook/")
    void registerByFacebook(
            @Query("access_token") String token,
            Callback<RegisterResponse> callback
    );

    @FormUrlEncoded
    @POST("/auth/logout/")
    void logout(
            @Field("username") String username,
            Callback<LogoutResponse> callback
    );

    /**
     * PUT sends the whole UpdateUserRequest object as the request body.
     */
    @PUT("/auth/me/")
    void updateUser(
            @Body UpdateUserRequest body,
            Callback<GetUserResponse> callback
    );

}
