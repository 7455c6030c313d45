/*
 * Holds one offer as read from the services: shop, brand, contact and notice text, per-person
 * amount, time span, join state, interest and talk counts, the x and y values and its images.
 * Plain data with setters and getters and no logic.
 */
package com.evvitix.childmain.preferential.mode;

import com.evvitix.common.mode.AdvertModel;

/**
 * An offer with its details.
 */
public class PreferentialDetails
{
	private int aid;
	private String name;
	private String address;
	private String shopName;
	private int starID; // 品牌ID
	private String number; // 电话
	private String notice;
	/**
	 * Held as a double, so fractional amounts are kept.
	 */
	private double dutch; // 人均
	/**
	 * Begin and end times are kept as the strings they are given; nothing here parses or compares
	 * them.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * isJoin is stored as text, not a boolean, so callers get whatever string was set.
	 */
	private String isJoin;
	private int interestCount;
	/**
	 * talkCount is a long while interestCount is an int, so sums of the two widen to long.
	 */
	private long talkCount;
	private double x;
	private double y;
	/**
	 * Each AdvertModel in this list is one image, whose address is read through getDescribes.
	 */
	private java.util.List<AdvertModel> imgUrl; // 图片

	public int getAid()
	{
		return aid;
	}

	public void setAid(int aid)
	{
		this.aid = aid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getShopName()
	{
		return shopName;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public int getStarID()
	{
		return starID;
	}

	public void setStarID(int starID)
	{
		this.starID = starID;
	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getNotice()
	{
		return notice;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public double getDutch()
	{
		return dutch;
	}

	public void setDutch(double dutch)
	{
		this.dutch = dutch;
	}

	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public void setIsJoin(String isJoin)
	{
		this.isJoin = isJoin;
	}

	public int getInterestCount()
	{
		return interestCount;
	}

	public void setInterestCount(int interestCount)
	{
		this.interestCount = interestCount;
	}

	public long getTalkCount()
	{
		return talkCount;
	}

	public void setTalkCount(long talkCount)
	{
		this.talkCount = talkCount;
	}

	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	/**
	 * Returns the list itself, so changes made by the caller show up in this object.
	 */
	public java.util.List<AdvertModel> getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(java.util.List<AdvertModel> imgUrl)
	{
		this.imgUrl = imgUrl;
	}

}
