/*
 * Holds the details of one product in the cart as plain fields. sale is a double, number a count
 * and status an int code; none of them is checked or derived.
 */
package com.evvitix.common.mode;

/**
 * A product put into the shopping cart, with its details.
 */
public class UserShopCarDetail
{
	/**
	 * An int here, while UserShopCar keeps aid as a long, so passing one to the other needs an
	 * explicit conversion.
	 */
	private int aid;
	private String name;
	private String imgUrl;
	private double sale;
	private int number; // 数量
	private int status; // 状态
	private String brief;
	private String remark;
	private java.util.List<String> imgs;
	private int starId;
	private int themeID;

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

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public double getSale()
	{
		return sale;
	}

	public void setSale(double sale)
	{
		this.sale = sale;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through here.
	 */
	public void setImgs(java.util.List<String> imgs)
	{
		this.imgs = imgs;
	}

	public void setStarId(int starId)
	{
		this.starId = starId;
	}

	public void setThemeID(int themeID)
	{
		this.themeID = themeID;
	}

}
