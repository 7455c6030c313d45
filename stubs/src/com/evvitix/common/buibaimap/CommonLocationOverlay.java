/*
 * Stand-in for the app's Baidu location wrapper (the Baidu location SDK is not served here).
 * getLocation() takes the device's last known position from Android's LocationManager instead and
 * stores it in BaseApplication.mapModel; with no known position mapModel stays null.
 */
package com.evvitix.common.buibaimap;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.MapModel;

public class CommonLocationOverlay
{
	private Context mContext;

	public CommonLocationOverlay(Context context)
	{
		this.mContext = context;
	}

	public void getLocation()
	{
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try
		{
			for (String provider : manager.getProviders(false))
			{
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime()))
				{
					location = last;
				}
			}
		} catch (SecurityException e)
		{
			location = null;
		}
		if (location != null)
		{
			MapModel mapModel = new MapModel();
			mapModel.setLatitude(location.getLatitude());
			mapModel.setLongitude(location.getLongitude());
			BaseApplication.mapModel = mapModel;
		}
	}
}
