package com.evvitix.common;

import android.app.Application;

import com.evvitix.common.mode.MapModel;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.mode.UserAccount;

/**
 * 应用对象, 保存全局状态: 系统设置, 登录用户, 当前位置, 分享用的应用名.
 */
public class BaseApplication extends Application
{
	/** 系统设置, BaseActivity.getSettingSystem() 读入 */
	public static SettingSystem settingSystem;

	/** 登录的用户, 未登录时为null */
	public static UserAccount userAccount;

	/** 当前位置, 定位失败时为null */
	public static MapModel mapModel;

	/** 分享时用的应用名 */
	public static String SHARE_APP_NAME;
}
