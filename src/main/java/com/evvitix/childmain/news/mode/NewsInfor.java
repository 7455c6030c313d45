/*
 * Holds one entry of a channel's news list: id, title, description, image address, creation time
 * and counts, plus the type used to file it in the cache. Plain data set through setters.
 */
package com.evvitix.childmain.news.mode;

/**
 * One news item of a channel list.
 */
public class NewsInfor
{
	private int inforID;
	private String title;
	private String description;
	/**
	 * The image address is only stored here as text; nothing in this class loads it.
	 */
	private String imgUrl;
	private String createTime;
	/**
	 * clicks and replyNums are long, wider than the int counts in NewsDetailes.
	 */
	private long clicks;
	private long replyNums;
	/** The list (identify) the news cache files this item under. */
	private int type;

	public int getInforID()
	{
		return inforID;
	}

	public void setInforID(int inforID)
	{
		this.inforID = inforID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public long getClicks()
	{
		return clicks;
	}

	public void setClicks(long clicks)
	{
		this.clicks = clicks;
	}

	public long getReplyNums()
	{
		return replyNums;
	}

	public void setReplyNums(long replyNums)
	{
		this.replyNums = replyNums;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

}
