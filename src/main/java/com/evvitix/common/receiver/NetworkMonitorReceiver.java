/*
 * Toggles a no-network view each time the receiver gets a broadcast. It ignores the intent and
 * rechecks connectivity itself.
 */
package com.evvitix.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.NotNetWorkView;

/**
 * 网络监听: 网络变化时, 没有网络就显示 NotNetWorkView, 有网络就隐藏它.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver
{
	private NotNetWorkView netWorkView;

	public NetworkMonitorReceiver(NotNetWorkView netWorkView)
	{
		this.netWorkView = netWorkView;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A receiver built with a null view does nothing.
		if (netWorkView != null)
		{
			// GONE when connected, so the view also gives up its space in the layout.
			netWorkView.setVisibility(SystemUtil.isConnectInternet(context) ? View.GONE : View.VISIBLE);
		}
	}
}
