/*
 * One advert or image as the services read it: id, title, image address in describes, a local
 * cache path and a module id. Plain data with no logic.
 */
package com.evvitix.common.mode;

/**
 * One advert (or image) as the services read it: id, title, and the image address in describes.
 */
public class AdvertModel
{
	private int imageid; // 广告ID
	private String title;
	/**
	 * This is the field that holds the image address, not title.
	 */
	private String describes; // 图片地址
	private String imagePath; // 本地缓存路径
	/**
	 * Kept as an int with no range check.
	 */
	private int moduleID;

	public int getImageid()
	{
		return imageid;
	}

	public void setImageid(int imageid)
	{
		this.imageid = imageid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescribes()
	{
		return describes;
	}

	public void setDescribes(String describes)
	{
		this.describes = describes;
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public int getModuleID()
	{
		return moduleID;
	}

	public void setModuleID(int moduleID)
	{
		this.moduleID = moduleID;
	}

}
