/*
 * Sets the shared ConstData statics for this app each time it is constructed, so building a new
 * one resets them, and sets up FileUtil's root directory.
 */
package com.evvitix.luchengtime.util;

import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.FileUtil;
import com.evvitix.luchengtime.R;

/**
 * 本应用的数据: 构造时填写 ConstData 并初始化 FileUtil 的根目录.
 * 服务地址取自系统属性 luchengtime.server (默认本机).
 */
public class LuChengData
{
	public static final String KEY_SERVER = "luchengtime.server";

	public LuChengData()
	{
		ConstData.APP_ID = 1;
		ConstData.APP_NAME = "LuChengTime";
		ConstData.INDEX_TITLE = null;
		// The property is read only here, so it must be set before construction, and a later
		// change needs a new instance.
		ConstData.WEBSERVECE_ROOT = System.getProperty(KEY_SERVER, "http://localhost:8091/");
		ConstData.SERVER_ROOT = ConstData.WEBSERVECE_ROOT;
		ConstData.TOHEN = "luchengtime";
		ConstData.PREFERENTIAL_IMAGES = new int[] { R.drawable.slice_09, R.drawable.slice_11,
				R.drawable.slice_13, R.drawable.slice_23, R.drawable.slice_25, R.drawable.slice_27 };
		ConstData.PREFERENTIAL_TEXT = new String[] { "美食", "服饰", "娱乐", "丽人", "家居", "其他" };
		// The new object is not kept; it is created only so that its constructor runs.
		new FileUtil("luchengtime");
	}
}
