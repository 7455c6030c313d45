/*
 * Holds one brand's display and contact data, and lets Android flatten it into a Parcel and
 * rebuild it. writeToParcel and the Parcel constructor form a pair: they must move the same
 * fields, of the same types, in the same sequence, because a Parcel carries no field names.
 * CREATOR is how the platform finds that constructor when it reads a Brand, or an array of them,
 * back.
 */
package com.evvitix.common.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One brand (shop). Parcelable so that the brand lists survive a restart of their fragments; the
 * Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class Brand implements Parcelable
{
	private int gId;
	private int gAId;
	private String starName; // 品牌名
	private String starLogo; // 品牌图
	private String starRemark; // 介绍
	private String address;
	private String tel;
	private String distanceString; // 距离
	private int isRecom; // 是否推荐
	private int collections; // 收藏数
	private int talkCount;
	private double x;
	private double y;
	private String businessTime;
	private String createTime;
	private String declarative;
	private String tag;

	/**
	 * Empty constructor for callers that fill the object through setters.
	 */
	public Brand()
	{
	}

	/**
	 * Reads values back strictly in write order. A field added to writeToParcel must be read here
	 * at the same position, or every later field gets a shifted, mismatched value.
	 */
	public Brand(Parcel source)
	{
		gId = source.readInt();
		gAId = source.readInt();
		// writeString accepts null, so readString can hand back null and any text field may be
		// null after unparceling.
		starName = source.readString();
		starLogo = source.readString();
		starRemark = source.readString();
		address = source.readString();
		tel = source.readString();
		distanceString = source.readString();
		// isRecom travels as a plain int, so any value, not only 0 or 1, survives the round trip.
		isRecom = source.readInt();
		collections = source.readInt();
		talkCount = source.readInt();
		x = source.readDouble();
		y = source.readDouble();
		businessTime = source.readString();
		createTime = source.readString();
		declarative = source.readString();
		tag = source.readString();
	}

	public int getgId()
	{
		return gId;
	}

	public void setgId(int gId)
	{
		this.gId = gId;
	}

	public void setgAId(int gAId)
	{
		this.gAId = gAId;
	}

	public String getStarName()
	{
		return starName;
	}

	public void setStarName(String starName)
	{
		this.starName = starName;
	}

	public String getStarLogo()
	{
		return starLogo;
	}

	public void setStarLogo(String starLogo)
	{
		this.starLogo = starLogo;
	}

	public String getStarRemark()
	{
		return starRemark;
	}

	public void setStarRemark(String starRemark)
	{
		this.starRemark = starRemark;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getDistanceString()
	{
		return distanceString;
	}

	public void setDistanceString(String distanceString)
	{
		this.distanceString = distanceString;
	}

	public int getIsRecom()
	{
		return isRecom;
	}

	public void setIsRecom(int isRecom)
	{
		this.isRecom = isRecom;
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

	public void setBusinessTime(String businessTime)
	{
		this.businessTime = businessTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setDeclarative(String declarative)
	{
		this.declarative = declarative;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * flags is ignored, so the output is the same whatever flags the platform passes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(gId);
		dest.writeInt(gAId);
		dest.writeString(starName);
		dest.writeString(starLogo);
		dest.writeString(starRemark);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(distanceString);
		dest.writeInt(isRecom);
		dest.writeInt(collections);
		dest.writeInt(talkCount);
		dest.writeDouble(x);
		dest.writeDouble(y);
		dest.writeString(businessTime);
		dest.writeString(createTime);
		dest.writeString(declarative);
		dest.writeString(tag);
	}

	/**
	 * Must stay a public static field named CREATOR, because the platform looks it up by that name
	 * when reading a Brand from a Parcel.
	 */
	public static final Parcelable.Creator<Brand> CREATOR = new Creator<Brand>()
	{
		@Override
		public Brand[] newArray(int size)
		{
			return new Brand[size];
		}

		@Override
		public Brand createFromParcel(Parcel source)
		{
			return new Brand(source);
		}
	};
}
