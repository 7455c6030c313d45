/*
 * Fetches company-introduction items, each an id plus a logo string, from a news web service. The
 * caller supplies the method name and URL; this method fixes the parameters and maps the reply.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class CompanyHomeSerivce extends WebService{
	private static final String TAG = "CompanyHomeSerivce";
	
	public static final String METHOD_GETCOMPANYINTRODUCE = "get_company_introduce";
	
	public static final String CHILD_URL_MARKET = URL_MARKET
			+ "newsws.asmx";
	
	
	public static  List<AdvertModel>  getCompanyIntroduce(String MethodNmae, String CompleteURL)throws IOException,
	XmlPullParserException, JSONException{
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
        webModels.add(webModel);
        // news_type_id is a fixed value, so every call asks for the same news type.
        WebParameterModel webMode2 = new WebParameterModel("news_type_id",  266);
        webModels.add(webMode2);
		// This line only logs CHILD_URL_MARKET; the request itself goes to CompleteURL.
		Log.i(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		JSONObject jo = new JSONObject(strjson);
		// getJSONArray needs content to be an embedded array; a string holding array text throws
		// JSONException. That exception, like request failures, reaches the caller, because
		// nothing here catches.
		JSONArray jsonArray = jo.getJSONArray("content");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			AdvertModel advertModel = new AdvertModel();
			advertModel.setImageid(jObject.getInt("InforID"));
			advertModel.setDescribes(jObject.getString("Logo"));
			advertModels.add(advertModel);
		}
		return advertModels;
		
	}

}
