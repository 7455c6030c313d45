/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not served here.
 * It keeps only the calls the app makes and records whether push is stopped; nothing is sent.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface
{
	private static boolean pushStopped = false;

	public static void stopPush(Context context)
	{
		// Only a flag here; JPush itself also stops its push service.
		pushStopped = true;
	}

	public static void resumePush(Context context)
	{
		pushStopped = false;
	}

	public static boolean isPushStopped(Context context)
	{
		return pushStopped;
	}
}
