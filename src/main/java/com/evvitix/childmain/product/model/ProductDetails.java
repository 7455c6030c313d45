/*
 * Holds one product's details as read from the services: shop and brand, brief and remark text,
 * price and count bounds, collection and talk counts, a time span as strings, and its images.
 * Plain data with no logic.
 */
package com.evvitix.childmain.product.model;

import com.evvitix.common.mode.AdvertModel;

/**
 * A product with its details.
 */
public class ProductDetails
{
	private int aid;
	private String name;
	private String shopName;
	private int starID; // 品牌ID
	private String brief;
	private String remark;
	/**
	 * sale is a double here but a long in Product, so a value copied into Product loses its
	 * fraction.
	 */
	private double sale;
	/**
	 * maxCount and minCount are stored as given; nothing here checks that min is not above max.
	 */
	private double maxCount;
	private double minCount;
	private int collections;
	private int talkCount;
	/**
	 * Times are kept as the strings they are given and are not parsed.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Each AdvertModel is one image, whose address is read through getDescribes.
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

	public String getBrief()
	{
		return brief;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public double getSale()
	{
		return sale;
	}

	public void setSale(double sale)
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

	public void setMinCount(double minCount)
	{
		this.minCount = minCount;
	}

	public int getCollections()
	{
		return collections;
	}

	public void setCollections(int collections)
	{
		this.collections = collections;
	}

	public int getTalkCount()
	{
		return talkCount;
	}

	public void setTalkCount(int talkCount)
	{
		this.talkCount = talkCount;
	}

	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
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
