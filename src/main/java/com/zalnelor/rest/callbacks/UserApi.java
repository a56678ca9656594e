/*
 * Starts account requests through the AuthApi service: registration by password or Facebook token,
 * login, fetching and updating the user, and logout. Each method builds a fresh service and
 * returns at once. The matching callback later posts either a response object or an ErrorResponse
 * to the default EventBus.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.City;
import com.zalnelor.rest.models.requests.RegisterRequest;
import com.zalnelor.rest.models.requests.UpdateUserRequest;

public class UserApi extends BaseApi {

  public static void register(String username, String password, String email, String city) {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    // The city name is wrapped in a new City object for the request body.
    RegisterRequest req = new RegisterRequest(username, password, email, new City(city));
    api.register(req, new RegisterCallback());
  }

  public static void login(String username, String password) {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    api.login(username, password, new LoginCallback());
  }

  public static void getUser() {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    api.getUser(new GetUserCallback());
  }

  public static void registerByFacebook(String facebookToken) {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    api.registerByFacebook(facebookToken, new FacebookRegisterCallback());
  }

  public static void updateUser(UpdateUserRequest model) {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    api.updateUser(model, new UpdateUserCallback());
  }

  public static void logout() {
    com.zalnelor.rest.api.AuthApi api = createService(com.zalnelor.rest.api.AuthApi.class);
    // Logout sends an empty string as its only argument besides the callback.
    api.logout("", new LogoutCallback());
  }
}
