/*
 * One choice in the offers filter grid: a type id, its display text and an image resource id.
 * Serializable, so it can be put into an Intent or Bundle.
 */
package com.evvitix.childmain.preferential.mode;

import java.io.Serializable;

/**
 * One entry of the offers filter grid.
 */
public class ShaiXuanModel implements Serializable
{
	/**
	 * A fixed id keeps stored or passed instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int typeid; // 类型ID
	private String describes;
	private int imageid; // 图片资源

	public int getTypeid()
	{
		return typeid;
	}

	public void setTypeid(int typeid)
	{
		this.typeid = typeid;
	}

	public String getDescribes()
	{
		return describes;
	}

	public void setDescribes(String describes)
	{
		this.describes = describes;
	}

	public int getImageid()
	{
		return imageid;
	}

	public void setImageid(int imageid)
	{
		this.imageid = imageid;
	}

}
