/*
 * Asks the app-info service about this app at a given version number. The single JSON object in
 * the reply is mapped to an AppInfo.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.AppInfo;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketService extends WebService {
	private static final String TAG = "MarketService";
	public static final String URL = URL_MARKET + "appInfoWS.asmx";
	private static final String METHOD_GET_APP_INFO = "get_app_info";

	/**
	 * Returns null if the request, either JSON parse or any field fails.
	 */
	public static AppInfo getAppInfo(int version_num) {
		// client_type is always sent as 1 by this method.
		int client_type = 1;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("client_type",
				client_type);
		WebParameterModel webModel3 = new WebParameterModel("version_num",
					version_num);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		Log.v(TAG, "getBookList");
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "client_type = " + client_type);
		Log.v(TAG, "version_num = " + version_num);
		
		AppInfo info = null;
		try {
			String strjson = getJsonData(METHOD_GET_APP_INFO,
					URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// content holds the object, either as text or embedded, so it is parsed a second time
			// into object.
			String content = jo.getString("content");
			JSONObject object = new JSONObject(content);
			info = new AppInfo();
			info.setAppId(object.getInt("T_SID"));
			info.setAppName(object.getString("AppName"));
			info.setVersionNum(object.getInt("VersionNum"));
			info.setVersion(object.getString("Version"));
			info.setUpdateTip(object.getString("UpdateTip"));
			info.setUpdateUrl(object.getString("UpdateUrl"));
			info.setEnterUrl(object.getString("EnterUrl"));
			info.setHomeUrl(object.getString("HomeUrl"));
			info.setImgExpired(object.getBoolean("Img_expired"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			// info was already created before the fields were read, so this reset is what keeps a
			// partly filled AppInfo from being returned. Without it, a reply missing only
			// Img_expired would come back with every other field set.
			info = null;
		}
		return info;
	}

}
