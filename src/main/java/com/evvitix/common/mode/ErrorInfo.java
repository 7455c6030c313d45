/*
 * Holds one call outcome as four independent fields. The class does not tie isTrue to code or
 * errMessage, so a reader decides which one to trust, and isTrue stays false until set.
 */
package com.evvitix.common.mode;

/**
 * Result of a service call that changes data: success flag, code and message.
 */
public class ErrorInfo
{
	private boolean isTrue; // 是否成功
	private int code;
	private String errMessage;
	private String value;

	public boolean isTrue()
	{
		return isTrue;
	}

	public void setTrue(boolean isTrue)
	{
		this.isTrue = isTrue;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getErrMessage()
	{
		return errMessage;
	}

	public void setErrMessage(String errMessage)
	{
		this.errMessage = errMessage;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

}
