/*
 * Holds one discount offer as a mutable data object that can be passed between Android components
 * as a Parcelable. PreferentialService.getPreferentialListTabs fills it from list JSON through the
 * no-argument constructor and the setters. Only aid and six strings (name, address, imgUrl,
 * distanceString, shopName, isRecommand) are written to a Parcel. The other fields, createTime,
 * beginTime, endTime, images, number, brief, shopId, x and y, are lost when an instance is
 * parcelled and rebuilt.
 */
package com.evvitix.childmain.preferential.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Preferential implements Parcelable{
	
	private int aid;
	private String name;
	private String address;
	private String imgUrl;//图片地址
	private String distanceString;//距离
	private String shopName;//店铺名
	private String isRecommand;//是否推荐
	private String createTime;
	private String beginTime;
	private String endTime;
	private List<String> images;
	private String number;//电话
	private String brief;
	private int shopId;
	private double x;
	private double y;
	
	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDistanceString() {
		return distanceString;
	}

	public void setDistanceString(String distanceString) {
		this.distanceString = distanceString;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	/**
	 * Both isRecommand() and getIsRecommand() return the same string field, and setRecommand and
	 * setIsRecommand both write it. The value is kept as the text that was received and is not
	 * converted to a boolean.
	 */
	public String isRecommand() {
		return isRecommand;
	}

	public void setRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	public String getIsRecommand() {
		return isRecommand;
	}

	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	/**
	 * These fields have setters only in this class, and neither writeToParcel nor toString reads
	 * them.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android's Parcel machinery looks up this public static CREATOR field to rebuild instances,
	 * and createFromParcel hands the work to the Parcel constructor below.
	 */
	public static final Parcelable.Creator<Preferential> CREATOR = new Creator<Preferential>() {
		
		@Override
		public Preferential[] newArray(int size) {
			return new Preferential[size];
		}
		
		@Override
		public Preferential createFromParcel(Parcel source) {
			return new Preferential(source);
		}

	};
	@Override
	public String toString() {
		return "Preferential [aid=" + aid + ", name=" + name + ", address="
				+ address + ", imgUrl=" + imgUrl + ", distanceString="
				+ distanceString + ", shopName=" + shopName + "]";
	}

	/**
	 * Reads one int and then six strings in the same order that writeToParcel writes them. Adding,
	 * removing or reordering a field in one method but not the other shifts every later value.
	 */
	public Preferential(Parcel source){
		setAid(source.readInt());
		setName(source.readString());
		setAddress(source.readString());
		setImgUrl(source.readString());
		setDistanceString(source.readString());
		setShopName(source.readString());
		setRecommand(source.readString());
	}
	public Preferential()
	{
		
	}
	/**
	 * flags is not used, and describeContents returns 0 because no file descriptors are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(aid);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(imgUrl);
		dest.writeString(distanceString);
		dest.writeString(shopName);
		dest.writeString(isRecommand);
	}
}
