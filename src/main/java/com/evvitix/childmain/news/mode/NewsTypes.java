/*
 * A news channel: its numeric id, held as a long, and the name shown for it.
 */
package com.evvitix.childmain.news.mode;

/**
 * A news channel.
 */
public class NewsTypes
{
	private long typeID;
	private String typeName;

	public long getTypeID()
	{
		return typeID;
	}

	public void setTypeID(long typeID)
	{
		this.typeID = typeID;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

}
