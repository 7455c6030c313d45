/*
 * Runs the update check off the main thread and shows the result on it. doInBackground asks the
 * market service whether the installed versionCode is outdated and, if so, fetches the new
 * version's info. A null result means either no update or a failure, and failed tells them apart.
 * onPostExecute then either shows a toast or opens the dialog, whose buttons call back download or
 * cancle.
 */
package com.evvitix.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.evvitix.common.mode.AppInfo;
import com.evvitix.common.service.MarketService;
import com.evvitix.common.service.WebService;
import com.evvitix.common.view.CommonUpdateDialog;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查更新: 先问服务器 IsNeedUpdate, 需要更新时取 get_app_info 的版本信息并显示 CommonUpdateDialog.
 * showNoUpdate 为 true (设置页手动检查) 时, 没有新版本或检查失败也提示; 启动时的自动检查 (false) 不提示.
 */
public class CommonUpdateTask2 extends AsyncTask<Void, Void, AppInfo> implements
		CommonUpdateDialog.UpdateDialogInterface {
	private static final String TAG = "CommonUpdateTask2";

	private Context mContext;
	private boolean showNoUpdate;
	private boolean failed;
	private AppInfo appInfo;
	private CommonUpdateDialog dialog;

	public CommonUpdateTask2(Context context, boolean showNoUpdate) {
		this.mContext = context;
		this.showNoUpdate = showNoUpdate;
	}

	@Override
	protected AppInfo doInBackground(Void... params) {
		// Stays 0 if the package lookup fails, and 0 is still sent to the service.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		try {
			if (!UpdateService.isNeedUpdate(versionCode)) {
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, "检查更新出错");
			e.printStackTrace();
			// Set before returning null so that onPostExecute reports a failure instead of up to
			// date. AsyncTask makes this write visible there.
			failed = true;
			return null;
		}
		AppInfo info = MarketService.getAppInfo(versionCode);
		failed = info == null;
		return info;
	}

	@Override
	protected void onPostExecute(AppInfo info) {
		if (info == null) {
			if (showNoUpdate) {
				SystemUtil.showToast(mContext, failed ? "检查更新失败" : "当前已是最新版本");
			}
			return;
		}
		// Kept for download, which the dialog calls later.
		appInfo = info;
		dialog = new CommonUpdateDialog(mContext, this, "发现新版本 " + info.getVersion() + "<br/>" + info.getUpdateTip());
		dialog.show();
	}

	/** 下载: 用浏览器打开更新地址 */
	@Override
	public void download() {
		dialog.dismiss();
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getUpdateUrl())));
	}

	@Override
	public void cancle() {
		dialog.dismiss();
	}

	/** IsNeedUpdate 在 WebService 中 (protected), 由此调用 */
	private static class UpdateService extends WebService {
		static boolean isNeedUpdate(int versionNum) throws Exception {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("app_id", ConstData.APP_ID));
			webModels.add(new WebParameterModel("client_type", 1));
			webModels.add(new WebParameterModel("version_num", versionNum));
			String result = getJsonData(METHOD_ISNEEDUPDATE, MarketService.URL, webModels);
			// Only the text true, in any case, gives true, and any other text counts as no update.
			// A null result throws at trim and is counted as a failure.
			return Boolean.parseBoolean(result.trim());
		}
	}
}
