/*
 * Base activity that fixes the screen to portrait and ties a connectivity receiver, built around a
 * NotNetWorkView, to the activity from onCreate to onDestroy. At creation it also loads system
 * settings from a private SharedPreferences file into BaseApplication.settingSystem. That shared
 * object is then read by showSettingSystem and messagePushOpenOrClose. Subclasses call
 * findTitleBar and findLoadView after setting their content view; until then titleBar and the
 * loading frame are null. setSettingSystem writes all four settings and then reapplies the push
 * state.
 */
package com.evvitix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.BaseBroadReceiver;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.receiver.NetworkMonitorReceiver;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.view.NotNetWorkView;
import com.evvitix.commonutil.R;
import com.evvitix.header.view.CommonTitleBar;

public class BaseActivity extends FragmentActivity
{
	private static final String TAG = "BaseActivity";

	protected BaseBroadReceiver mBroadReceiver;
	/**
	 * Created in onCreate and unregistered in onDestroy, so it stays registered while the activity
	 * is stopped as well.
	 */
	protected NetworkMonitorReceiver mNetworkStateReceiver;
	/**
	 * Handed to the network receiver and exposed through getNetWorkView.
	 */
	protected NotNetWorkView netWorkView;

	// 系统设置 xml文件名
	private static final String NAME_SYSTEM_SETTING = "ChildSetting_SystemSetting";

	// 是否wifi加载图片
	private static final String KEY_ISWIFI_LOAD = "isWifiLoadImage";

	// 是否消息推送
	private static final String KEY_ISMESSAGE_PUSH = "isMessagePush";

	// 用户名
	private static final String KEY_USER_NAME = "userName";

	// 密码
	private static final String KEY_PASSWORD = "password";

	// 是否退出
	private static Boolean isExit = false;
	
	//记录加载界面的帧布局 用于显示加载界面
	private FrameLayout flLoadingView;
	
	/**
	 * Null until a subclass calls findTitleBar.
	 */
	protected CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set before any content view exists, so subclasses never lay out in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		netWorkView = new NotNetWorkView(this);

		mNetworkStateReceiver = new NetworkMonitorReceiver(netWorkView);

		IntentFilter networkFilter = new IntentFilter();

		// This is the same action string as ConnectivityManager.CONNECTIVITY_ACTION.
		networkFilter
				.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		this.registerReceiver(mNetworkStateReceiver, networkFilter);
		
		// Overwrites an application-wide static each time any subclass is created.
		BaseApplication.SHARE_APP_NAME = getString(R.string.share_app_name);
		
		// Only logs the problem; creation carries on with the root unset.
		if(ConstData.WEBSERVECE_ROOT == null)
		{
			Log.e(TAG, "数据没有初始化!!!!");
			Log.e(TAG, "数据没有初始化!!!!");
			Log.e(TAG, "数据没有初始化!!!!");
		}
		
		// The returned object is discarded; the call is made so that BaseApplication.settingSystem
		// is filled before later code reads it.
		getSettingSystem(); // 用于公共的
	}

	//查找标题栏
	protected void findTitleBar(int id)
	{
		 // Yields null if the id is not in the layout, and throws ClassCastException if the view
		 // is not a CommonTitleBar.
		 titleBar = (CommonTitleBar) findViewById(id);
	}
	
	//查找加载界面
	protected void findLoadView(int id)
	{
		flLoadingView = (FrameLayout) findViewById(id);
	}
	
	//隐藏加载界面
	protected void hideLoadView()
	{
		// Does nothing until findLoadView has been called. A frame that is INVISIBLE is left
		// unchanged by both hideLoadView and showLoadView.
		if(flLoadingView != null)
		{
			if(flLoadingView.getVisibility() == View.VISIBLE)
			{
				flLoadingView.setVisibility(View.GONE);
			}
		}
	}
	
	//显示加载界面
	protected void showLoadView()
	{
		if(flLoadingView != null)
		{
			if(flLoadingView.getVisibility() == View.GONE)
			{
				flLoadingView.setVisibility(View.VISIBLE);
			}
		}
	}


	public NotNetWorkView getNetWorkView()
	{
		return netWorkView;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Analytics session calls, paired with onPause so each visible period is counted once.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Matches the registration in onCreate, so the receiver is removed exactly once per
		// activity instance.
		if (mNetworkStateReceiver != null)
			unregisterReceiver(mNetworkStateReceiver);

		Log.i(TAG, "网络监听广播结束了！！");
	}

	/**
	 * 保存 设置 系统信息
	 * 
	 * @param settingSystem
	 */
	public void setSettingSystem(SettingSystem settingSystem)
	{
		// Same file name and mode as getSettingSystem, so values written here are what it reads
		// back.
		SharedPreferences sharedPreferences = getSharedPreferences(
				NAME_SYSTEM_SETTING, Context.MODE_PRIVATE);

		Editor edit = sharedPreferences.edit();

		edit.putBoolean(KEY_ISWIFI_LOAD, settingSystem.isWifiLoadImage());
		edit.putBoolean(KEY_ISMESSAGE_PUSH, settingSystem.isMessagePush());

		edit.putString(KEY_USER_NAME, settingSystem.getUserName());
		edit.putString(KEY_PASSWORD, settingSystem.getPassword());

		// commit writes synchronously and blocks until the file is saved.
		edit.commit();

		Log.i(TAG, "保存系统设置成功！");
		
		// Acts on BaseApplication.settingSystem as last loaded, not on the argument, so the new
		// push flag takes effect only if that object already holds it.
		messagePushOpenOrClose();
	}

	/**
	 * 获取 设置 系统信息
	 * 
	 * @return
	 */
	public SettingSystem getSettingSystem()
	{
		SharedPreferences sharedPreferences = getSharedPreferences(
				NAME_SYSTEM_SETTING, Context.MODE_PRIVATE);

		SettingSystem settingSystem = new SettingSystem();

		// 获取值
		// 默认不开启 wifi加载图片，开启消息推送
		boolean isWifiLoadImage = sharedPreferences.getBoolean(KEY_ISWIFI_LOAD,
				false);
		// Defaults apply when the key was never saved: image loading false, push true. So a fresh
		// install keeps push enabled.
		boolean isMessagePush = sharedPreferences.getBoolean(KEY_ISMESSAGE_PUSH,
				true);

		settingSystem.setWifiLoadImage(isWifiLoadImage);
		settingSystem.setMessagePush(isMessagePush);

		// 获取用户名，密码
		settingSystem.setUserName(sharedPreferences.getString(KEY_USER_NAME,
				null));
		settingSystem.setPassword(sharedPreferences.getString(KEY_PASSWORD,
				null));

		// Replaced on every call, so any activity's onCreate refreshes the shared copy.
		BaseApplication.settingSystem = settingSystem;

		showSettingSystem(); // 显示

		return settingSystem;
	}

	/**
	 * 显示系统设置信息
	 */
	public void showSettingSystem()
	{
		Log.v(TAG, "系统设置： 是否wifi加载图片 = "
				+ BaseApplication.settingSystem.isWifiLoadImage());
		Log.v(TAG, "系统设置： 是否用消息推送 = "
				+ BaseApplication.settingSystem.isMessagePush());

		Log.v(TAG,
				"系统设置： 用户名 = " + BaseApplication.settingSystem.getUserName());
		Log.v(TAG,
				"系统设置： 密码 = " + (BaseApplication.settingSystem.getPassword() == null ? "null" : "******"));
	}

	/**
	 * 开启或关闭 消息推送
	 * 
	 */
	public void messagePushOpenOrClose()
	{
		// Skipped entirely if settings were never loaded, leaving push in whatever state the
		// library holds.
		if(BaseApplication.settingSystem != null)
		{
			if(!BaseApplication.settingSystem.isMessagePush())
			{
				Log.i(TAG, "关闭推送服务");
				JPushInterface.stopPush(getApplicationContext());
			}else
			{
				JPushInterface.resumePush(getApplicationContext());
				Log.i(TAG, "重启推送服务");
			}
		}
	}

	/**
	 * Finishes this activity when the exit broadcast action arrives; other actions are ignored.
	 */
	private class MyInterface implements BaseBroadReceiver.CityReceiverInterface
	{

		@Override
		public void refresh(Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("com.evvitix.city.broadcast.broadcast.exit"))
			{
				finish();
			}
		}

	}

}
