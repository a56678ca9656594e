/*
 * A Retrofit interface for user-side endpoints: user search and lookup, invitations, the user's
 * tabs, push device registration and notifications. All calls are asynchronous through a Callback.
 * /user/list/ serves three methods that differ in their query and in whether they return Author or
 * User objects.
 */
package com.zalnelor.rest.api;

import com.zalnelor.models.database.Author;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.models.requests.CreateTabRequest;
import com.zalnelor.rest.models.requests.UpdateTabRequest;
import com.zalnelor.rest.models.responses.BaseResponse;
import com.zalnelor.rest.models.responses.CreateTabResponse;
import com.zalnelor.rest.models.responses.InviteUserResponse;
import com.zalnelor.rest.models.responses.GetNotificationsResponse;
import com.zalnelor.rest.models.responses.GetTabsResponse;
import com.zalnelor.rest.models.responses.NotificationsCountResponse;
import com.zalnelor.rest.models.responses.PagedResponse;
import com.zalnelor.rest.models.responses.SetDeviceResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserApi {
    /**
     * getUsers is overloaded: this form adds a search query and returns Authors, and the one
     * without it returns Users.
     */
    @GET("/user/list/")
    void getUsers(@Query("search") String chunk,
                  Callback<List<Author>> callback);

    /**
     * Hits the same list endpoint, filtered by username, and returns a list even for one exact
     * name.
     */
    @GET("/user/list/")
    void getUserByUsername(@Query("username") String username,
                           Callback<List<Author>> callback);

    /**
     * The body is a plain list of strings, serialized as a JSON array.
     */
    @POST("/user/invite/")
    void inviteUser(@Body List<String> body,
                    Callback<InviteUserResponse> callback);

    @GET("/user/list/")
    void getUsers(Callback<List<User>> callback);

    @GET("/user/tabs/list/")
    void getTabs(Callback<List<GetTabsResponse>> callback);

    /**
     * The reply is read as a raw String, not a model object.
     */
    @DELETE("/user/tabs/{pk}/")
    void deleteTab(@Path("pk") int id, Callback<String> callback);

    @POST("/user/tabs/create/")
    void createTab(@Body CreateTabRequest body,
                   Callback<CreateTabResponse> callback);

    /**
     * Retrofit binds by annotation, so the body coming before the path id does not matter.
     */
    @PUT("/user/tabs/{pk}/")
    void updateTab(@Body UpdateTabRequest body,
                   @Path("pk") int pk,
                   Callback<PagedResponse> callback);

    /**
     * Registers a device with two form fields, dev_id and reg_id. deleteDevice takes no id at all.
     */
    @FormUrlEncoded
    @POST("/user/device/")
    void setDevice(@Field("dev_id") String id,
                   @Field("reg_id") String key,
                   Callback<SetDeviceResponse> callback);

    @DELETE("/user/device/")
    void deleteDevice(Callback<BaseResponse> callback);

    /**
     * Paged with offset and limit, like the article list. Both ints are always sent.
     */
    @GET("/user/notify/list/")
    void getNotifications(@Query("offset") int offset,
                          @Query("limit") int limit,
                          Callback<GetNotificationsResponse> callback);

    /**
     * Marks a notification read with a GET, not a write verb, and reads the reply as a String.
     */
    @GET("/user/notify/{pk}/set_as_read/")
    void setNotificationAsRead(@Path("pk") int id,
                               Callback<String> callback);
    /**
     * Returns only the count of unread notifications, not the notifications themselves.
     */
    @GET("/user/notify/unreadno/")
    void getUnreadNotificationsCount(Callback<NotificationsCountResponse> callback);
}
