/*
 * Starts user-account requests through the UserApi service: tabs, user lookup and search, device
 * registration and removal, notifications and their count, and e-mail invites. Each method builds
 * a fresh service, passes a matching callback and returns immediately. Outcomes mostly come back
 * through the default EventBus, but getUsers hands its results to the caller's listener.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.rest.models.requests.CreateTabRequest;
import com.zalnelor.rest.models.requests.UpdateTabRequest;
import com.zalnelor.services.autocomplete.AuthorListListener;

import java.util.ArrayList;
import java.util.List;

public class TabsUsersDevicesApi extends BaseApi {

  public static void getTabs() {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    api.getTabs(new GetTabsCallback());
  }

  public static void deleteTab(int id) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // A successful delete posts nothing; only a failure comes back, as an ErrorResponse.
    api.deleteTab(id, new DeleteTabCallback());
  }

  public static void createTab(CreateTabRequest tab) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    api.createTab(tab, new CreateTabCallback());
  }

  public static void updateTab(UpdateTabRequest model, int id) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    api.updateTab(model, id, new UpdateTabCallback());
  }

  public static void getUserByUsername(String username) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    api.getUserByUsername(username, new GetUserByUsernameCallback());
  }

  public static void getUsers(String query, AuthorListListener listener) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // Results go to the given listener, but errors bypass it and go to EventBus.getDefault().post.
    api.getUsers(query, new GetUsersCallback(listener));
  }

  public static void setDevice(String deviceToken, String deviceType) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // Success is not reported back; only a failure posts an event.
    api.setDevice(deviceToken, deviceType, new SetDeviceCallback());
  }

  public static void getUnreadNotificationsCount() {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    api.getUnreadNotificationsCount(new NotificationsCountCallback());
  }

  public static void getNotifications(int offset) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // The page size is fixed at 30; callers choose only the offset.
    api.getNotifications(offset, 30, new GetNotificationsCallback());
  }

  public static void inviteUser(String email) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // The single address is wrapped in a one-element list because the service takes a list of
    // e-mails. A successful invite posts a new empty InviteUserResponse, not the reply.
    List<String> emails = new ArrayList<String>();
    emails.add(email);
    api.inviteUser(emails, new InviteUserCallback());
  }

  public static void deleteDevice() {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // Success and failure both post an empty BaseResponse, so callers learn only that the request
    // ended.
    api.deleteDevice(new DeleteDeviceCallback());
  }

  public static void setNotificationAsRead(int id) {
    com.zalnelor.rest.api.UserApi api = createService(com.zalnelor.rest.api.UserApi.class);
    // As with setDevice, only a failure produces an event.
    api.setNotificationAsRead(id, new SetNotificationReadCallback());
  }
}
