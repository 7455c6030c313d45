/*
 * Holds one comment as plain fields, set one by one with no checks. The ids are longs, and
 * commentTime stays the text it was given; it is never parsed into a date.
 */
package com.evvitix.common.mode;

/**
 * One comment or review.
 */
public class CommonComment
{
	/**
	 * The comment's own id, separate from cKeyID, which names the thing being commented on.
	 */
	private long cid;
	private long cKeyID; // 评论对象ID
	private long cUID; // 用户ID
	private String cNick; // 昵称
	private String cAvatar; // 头像
	private String content;
	private String commentTime;
	private String ip;
	/**
	 * An int code stored as given; this class defines no allowed values.
	 */
	private int recmdType;

	public long getCid()
	{
		return cid;
	}

	public void setCid(long cid)
	{
		this.cid = cid;
	}

	public void setcKeyID(long cKeyID)
	{
		this.cKeyID = cKeyID;
	}

	public void setcUID(long cUID)
	{
		this.cUID = cUID;
	}

	public String getcNick()
	{
		return cNick;
	}

	public void setcNick(String cNick)
	{
		this.cNick = cNick;
	}

	public String getcAvatar()
	{
		return cAvatar;
	}

	public void setcAvatar(String cAvatar)
	{
		this.cAvatar = cAvatar;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCommentTime()
	{
		return commentTime;
	}

	public void setCommentTime(String commentTime)
	{
		this.commentTime = commentTime;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public void setRecmdType(int recmdType)
	{
		this.recmdType = recmdType;
	}

}
