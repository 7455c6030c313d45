/*
 * Holds one cart row exactly as set. price and shop_number are kept apart and no line total is
 * derived, so callers compute it. id and aid are different keys and must not be swapped.
 */
package com.evvitix.common.mode;

/**
 * One row of the shopping cart.
 */
public class UserShopCar
{
	private int id; // 本地ID
	private long aid; // 商品ID
	private int recId;
	private int uId;
	private String shop_name;
	/**
	 * Quantity; zero or negative values are stored as given.
	 */
	private int shop_number;
	/**
	 * A double, so sums of prices can carry binary rounding error.
	 */
	private double price;
	private String url_img;
	private String time;
	private String addTime;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public long getAid()
	{
		return aid;
	}

	public void setAid(long aid)
	{
		this.aid = aid;
	}

	public void setRecId(int recId)
	{
		this.recId = recId;
	}

	public void setuId(int uId)
	{
		this.uId = uId;
	}

	public void setShop_name(String shop_name)
	{
		this.shop_name = shop_name;
	}

	public int getShop_number()
	{
		return shop_number;
	}

	public void setShop_number(int shop_number)
	{
		this.shop_number = shop_number;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public void setUrl_img(String url_img)
	{
		this.url_img = url_img;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}

}
