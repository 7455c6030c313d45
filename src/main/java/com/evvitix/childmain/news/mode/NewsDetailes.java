/*
 * Holds one news article with its full content text, its creation time as a plain string and its
 * click and reply counts, filled in through setters with no logic of its own.
 */
package com.evvitix.childmain.news.mode;

/**
 * One news item with its content.
 */
public class NewsDetailes
{
	private int inforID;
	private int iTypeID;
	private String title;
	/**
	 * Full article text, where NewsInfor carries only a short description.
	 */
	private String content;
	private String createTime;
	/**
	 * Counts are int here but long in NewsInfor, so copying from NewsInfor needs a narrowing cast.
	 */
	private int clicks;
	private int replyNums;

	public int getInforID()
	{
		return inforID;
	}

	public void setInforID(int inforID)
	{
		this.inforID = inforID;
	}

	public void setiTypeID(int iTypeID)
	{
		this.iTypeID = iTypeID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setClicks(int clicks)
	{
		this.clicks = clicks;
	}

	public int getReplyNums()
	{
		return replyNums;
	}

	public void setReplyNums(int replyNums)
	{
		this.replyNums = replyNums;
	}

}
