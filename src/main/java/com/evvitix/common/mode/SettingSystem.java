/*
 * Holds the setting switches and a stored login as plain fields. Both switches start false and
 * both strings start null, and nothing here loads or saves them.
 */
package com.evvitix.common.mode;

/**
 * System settings, saved by BaseActivity in shared preferences.
 */
public class SettingSystem
{
	private boolean wifiLoadImage; // 是否wifi加载图片
	private boolean messagePush; // 是否消息推送
	/**
	 * userName and password are kept exactly as given, with no trimming or checks.
	 */
	private String userName;
	private String password;

	public boolean isWifiLoadImage()
	{
		return wifiLoadImage;
	}

	public void setWifiLoadImage(boolean wifiLoadImage)
	{
		this.wifiLoadImage = wifiLoadImage;
	}

	public boolean isMessagePush()
	{
		return messagePush;
	}

	public void setMessagePush(boolean messagePush)
	{
		this.messagePush = messagePush;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

}
