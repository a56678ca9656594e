/*
 * Keeps one shared holder, created lazily by getInstance, for the current User. Alongside it sits
 * a UserSimple that copies the user's username and auth token. isLoggedIn only checks whether a
 * user is set.
 */
package com.zalnelor.services.session;

import com.zalnelor.models.database.User;
import com.zalnelor.models.database.UserSimple;

public class UserSession
{
	private static UserSession instance;
	private User user;
	private final UserSimple userSimple = new UserSimple();

	public static UserSession getInstance()
	{
		if (instance == null)
			instance = new UserSession();
		return instance;
	}

	public void setUser(User user)
	{
		this.user = user;
		// Passing null leaves userSimple holding the previous user's username and token, and clear
		// also leaves userSimple as it is.
		if (user != null)
		{
			userSimple.setUsername(user.getUsername());
			userSimple.setAuthToken(user.getAuthToken());
		}
	}

	public User getUser()
	{
		return user;
	}

	public UserSimple getUserSimple()
	{
		return userSimple;
	}

	public void clear()
	{
		user = null;
	}

	public boolean isLoggedIn()
	{
		return user != null;
	}
}
