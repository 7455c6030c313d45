/*
 * Shows two check boxes for the system settings and starts them from the shared
 * BaseApplication.settingSystem. Each tap flips its box, writes the new state into that same
 * shared object and passes it to setSettingSystem. Because the object is changed in place, any
 * other reader of BaseApplication.settingSystem sees the new value at once.
 */
package com.evvitix.childmain.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.mode.SettingSystem;

/**
 * @Description: 系统设置 setting_system: 仅wifi加载图片, 消息推送开关
 */
public class SettingSystemActivity extends BaseActivity
{
	private CheckedTextView ctvImageLoadMode;// 仅wifi加载图片
	private CheckedTextView ctvMessagePush;// 消息推送

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_system);
		// All views and listeners are set up here, once, right after the layout is in place.
		findView();
	}

	private void findView()
	{
		ctvImageLoadMode = (CheckedTextView) findViewById(R.id.ctv_setting_system_imageLoadMode);
		ctvMessagePush = (CheckedTextView) findViewById(R.id.ctv_setting_system_messagePush);

		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText(R.string.setting_system);
		titleBar.setBackButtonClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Back only closes the screen; each change was already passed on when it was
				// tapped.
				finish();
			}
		});

		// BaseActivity.onCreate 已读入保存的设置
		ctvImageLoadMode.setChecked(BaseApplication.settingSystem.isWifiLoadImage());
		ctvMessagePush.setChecked(BaseApplication.settingSystem.isMessagePush());

		ctvImageLoadMode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggle first so that isChecked below returns the new state, not the old one.
				ctvImageLoadMode.toggle();
				// This is the shared object itself, not a copy, so the change is visible app-wide
				// before it is stored.
				SettingSystem settingSystem = BaseApplication.settingSystem;
				settingSystem.setWifiLoadImage(ctvImageLoadMode.isChecked());
				setSettingSystem(settingSystem);
			}
		});
		ctvMessagePush.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same order as the image box: flip first, then read the new state.
				ctvMessagePush.toggle();
				SettingSystem settingSystem = BaseApplication.settingSystem;
				settingSystem.setMessagePush(ctvMessagePush.isChecked());
				// 保存后 setSettingSystem 开启或关闭推送
				setSettingSystem(settingSystem);
			}
		});
	}
}
