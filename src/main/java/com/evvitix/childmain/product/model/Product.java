/*
 * Holds one product of a list: id, name, image address, price, the maxCount value, the jinghua
 * flag and the brand name, all set through setters.
 */
package com.evvitix.childmain.product.model;

/**
 * One product of a list.
 */
public class Product
{
	private int aid;
	private String name;
	private String imgUrl;
	/**
	 * Price is a long here, while ProductDetails keeps sale as a double.
	 */
	private long sale; // 价格
	/**
	 * A double, matching maxCount in ProductDetails.
	 */
	private double maxCount;
	/**
	 * Kept as an int; nothing here limits it to particular values.
	 */
	private int jinghua; // 精华
	private String starName; // 品牌名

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

	public long getSale()
	{
		return sale;
	}

	public void setSale(long sale)
	{
		this.sale = sale;
	}

	public double getMaxCount()
	{
		return maxCount;
	}

	public void setMaxCount(double maxCount)
	{
		this.maxCount = maxCount;
	}

	public int getJinghua()
	{
		return jinghua;
	}

	public void setJinghua(int jinghua)
	{
		this.jinghua = jinghua;
	}

	public String getStarName()
	{
		return starName;
	}

	public void setStarName(String starName)
	{
		this.starName = starName;
	}

}
