/*
 * Keeps the user stored in TabStore and the in-memory UserSession in step. Each save writes to
 * TabStore first, then sets or reloads the session user, so the session holds what TabStore
 * returns. logout clears stored users, logs out of the Facebook LoginManager, and clears the
 * session.
 */
package com.zalnelor.services.session;

import android.content.Context;

import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.User;
import com.facebook.login.LoginManager;

public class UserSessionHelper
{
	public static void loadUser(Context context)
	{
		User user = TabStore.getCurrentUser(context);
		UserSession.getInstance().setUser(user);
	}

	public static void saveUser(User user, Context context)
	{
		TabStore.saveUser(user, context);
		UserSession.getInstance().setUser(user);
	}

	public static void saveUsername(String username, Context context)
	{
		TabStore.setUsername(username, context);
		// Reloads after the write so that the session user picks up the changed field from
		// TabStore.
		loadUser(context);
	}

	public static void savePushNotifications(boolean isEnabled, Context context)
	{
		TabStore.setPushNotifications(isEnabled, context);
		loadUser(context);
	}

	public static void logout(Context context)
	{
		TabStore.clearUsers(context);
		LoginManager.getInstance().logOut();
		UserSession.getInstance().clear();
	}

	public static void saveUserCity(String city, Context context)
	{
		TabStore.setUserCity(city, context);
		loadUser(context);
	}
}
