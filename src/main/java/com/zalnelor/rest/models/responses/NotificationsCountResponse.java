/*
 * Holds the unread notification count, which Gson reads from the unread_notifications_count key.
 * If the key is missing, the count stays at 0.
 */
package com.zalnelor.rest.models.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationsCountResponse
{
	@SerializedName("unread_notifications_count")
	private int unreadNotificationsCount;

	public int getUnreadNotificationsCount()
	{
		return unreadNotificationsCount;
	}

	public void setUnreadNotificationsCount(int unreadNotificationsCount)
	{
		this.unreadNotificationsCount = unreadNotificationsCount;
	}
}
