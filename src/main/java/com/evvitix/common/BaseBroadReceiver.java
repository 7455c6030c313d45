/*
 * Passes every broadcast it receives to the CityReceiverInterface given at construction, which
 * decides how to refresh.
 */
package com.evvitix.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者, 把收到的广播交给 CityReceiverInterface.
 */
public class BaseBroadReceiver extends BroadcastReceiver
{
	public interface CityReceiverInterface
	{
		void refresh(Intent intent);
	}

	private CityReceiverInterface mInterface;

	public BaseBroadReceiver(CityReceiverInterface cityInterface)
	{
		this.mInterface = cityInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// With a null callback the broadcast is simply ignored.
		if (mInterface != null)
		{
			mInterface.refresh(intent);
		}
	}
}
