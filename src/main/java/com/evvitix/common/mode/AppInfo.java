/*
 * Carries one app's name, version and links as plain fields with no checks or derived values. The
 * update task reads only version, updateTip and updateUrl from it, after the market service has
 * filled the object.
 */
package com.evvitix.common.mode;

/**
 * The app's information from the market service, also kept in the AppInfo table.
 */
public class AppInfo
{
	private int appId;
	private String appName;
	private String version;
	private int versionNum; // 版本号
	/**
	 * Passed unchanged to an ACTION_VIEW intent when the user picks download, so it must be a
	 * complete URI that some installed app can open.
	 */
	private String updateUrl;
	/**
	 * Shown after the version and a <br/> in the update dialog's message.
	 */
	private String updateTip;
	private String homeUrl;
	private String enterUrl;
	private boolean imgExpired;

	public int getAppId()
	{
		return appId;
	}

	public void setAppId(int appId)
	{
		this.appId = appId;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public int getVersionNum()
	{
		return versionNum;
	}

	public void setVersionNum(int versionNum)
	{
		this.versionNum = versionNum;
	}

	public String getUpdateUrl()
	{
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl)
	{
		this.updateUrl = updateUrl;
	}

	public String getUpdateTip()
	{
		return updateTip;
	}

	public void setUpdateTip(String updateTip)
	{
		this.updateTip = updateTip;
	}

	public String getHomeUrl()
	{
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl)
	{
		this.homeUrl = homeUrl;
	}

	public String getEnterUrl()
	{
		return enterUrl;
	}

	public void setEnterUrl(String enterUrl)
	{
		this.enterUrl = enterUrl;
	}

	public void setImgExpired(boolean imgExpired)
	{
		this.imgExpired = imgExpired;
	}

}
