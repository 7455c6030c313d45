/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served here.
 * Page start and end are accepted and nothing is reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent
{
	/**
	 * Empty here; Umeng records a session start.
	 */
	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}
}
