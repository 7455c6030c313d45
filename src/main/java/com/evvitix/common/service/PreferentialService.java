/*
 * Fetches promotion data from preferentialWS.asmx through WebService.getJsonData and maps the JSON
 * replies onto Preferential objects or a plain string. Each method builds its parameter list, logs
 * it, calls the service and catches every exception itself, so none of them throw. What a method
 * returns on failure differs from method to method. The methods share no state beyond the static
 * URL and method-name constants.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferentialService extends WebService{

	private static final String TAG = "PreferentialService";
	
	/**
	 * Resolves to the same string as ShoppingListService.Preferential and
	 * CHILD_URL_MARKET_PREFERENTIAL, since all three append the same name to
	 * WebService.URL_MARKET.
	 */
	public static final String URL = URL_MARKET + "preferentialWS.asmx";
	
	private static final String METHOD_GET_PREFERENTIAL_LIST = "get_preferential_list";
	
	private static final String METHOD_GET_PREFERENTIAL_CONTENT = "get_preferential_content";

	private static final String METHOD_GET_PREFERENTIAL_DETAILS = "get_preferential_details";

	/**
	 * 获取优惠list集合
	 * @param page_index 第几页
	 * @param page_size 每页几
	 */
	public static List<Preferential> getPreferentialList(int page_index,int page_size){
		// page_index and page_size are sent exactly as given, with no range check here.
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _app_id = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel _page_index = new WebParameterModel("page_index",
				page_index);
		WebParameterModel _page_size = new WebParameterModel(
				"page_size", page_size);
		params.add(_app_id);
		params.add(_page_index);
		params.add(_page_size);
		if (ISDEBUG)
		{
			Log.v(TAG, "getPreferentialList");
			Log.v(TAG, "app_id = " + ConstData.APP_ID);
			Log.v(TAG, "page_index = " + page_index);
			Log.v(TAG, "page_size = " + page_size);
		}
		// The list exists before the call, so this method never returns null. After a failure it
		// is empty, or holds the items parsed before the bad entry.
		List<Preferential> list = new ArrayList<Preferential>(); 
		
		try {
			String strjson = getJsonData(METHOD_GET_PREFERENTIAL_LIST, URL,
					params);
			jsonObject = new JSONObject(strjson);
			// "content" holds the array as JSON text, which is parsed a second time into a
			// JSONArray. Every element must carry AID, Name, CreateTime and ImgUrl, or the loop
			// stops with an exception.
			String content = jsonObject.getString("content");
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Preferential preferential = new Preferential();
				preferential.setAid(jsonObject.getInt("AID"));
				preferential.setName(jsonObject.getString("Name"));
				preferential.setCreateTime(jsonObject.getString("CreateTime"));
				preferential.setImgUrl(jsonObject.getString("ImgUrl"));
				list.add(preferential);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return list;
		
	}
	
	/**
	 * 获取优惠详情信息
	 * @param activity_id 活动ID
	 */
	public static String getPreferentialContent(int activity_id){
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _product_id = new WebParameterModel("activity_id",
				activity_id);
		params.add(_product_id);
		if (ISDEBUG)
		{
			Log.v(TAG, "getPreferentialContent");
			Log.v(TAG, "activity_id = " + activity_id);
		}
		// content stays null when the call or the parsing fails, so a null return signals an error
		// rather than an empty text.
		String content = null;
		try {
			String strjson = getJsonData(METHOD_GET_PREFERENTIAL_CONTENT, URL,
					params);
			jsonObject = new JSONObject(strjson);
			content = jsonObject.getString("content");
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return content;
	}
	/**
	 * 获取优惠详情信息
	 * @param activity_id 活动ID
	 */
	public static Preferential getPreferentialDetails(int activity_id){
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _product_id = new WebParameterModel("activity_id",
				activity_id);
		params.add(_product_id);
		if (ISDEBUG)
		{
			Log.v(TAG, "getPreferentialDetails");
			Log.v(TAG, "activity_id = " + activity_id);
		}
		// preferential stays null until the reply parses. An exception after it is created returns
		// it partly filled, so callers cannot assume every field is set.
		Preferential preferential = null;
		try {
			String strjson = getJsonData(METHOD_GET_PREFERENTIAL_DETAILS, URL,
					params);
			jsonObject = new JSONObject(strjson);
			// As in the list call, "content" is JSON text parsed again, here into one object.
			// StarID fills shopId, and Brief passes through SystemUtil.getFromHtmlString before it
			// is stored.
			String content = jsonObject.getString("content");
			JSONObject object = new JSONObject(content);
			preferential = new Preferential();
			preferential.setAid(object.getInt("AID"));
			preferential.setName(object.getString("Name"));
			preferential.setAddress(object.getString("Address"));
			preferential.setBeginTime(object.getString("BeginTime"));
			preferential.setEndTime(object.getString("EndTime"));
			preferential.setX(object.getDouble("X"));
			preferential.setY(object.getDouble("Y"));
			preferential.setBrief(SystemUtil.getFromHtmlString(object.getString("Brief")));
			preferential.setShopId(object.getInt("StarID"));
			preferential.setNumber(object.getString("Number"));
			
			
			List<String> images = new ArrayList<String>(); 
			// Image URLs come from the top-level "imgs" array of the reply, beside "content"
			// rather than inside it. setImages runs only after every entry has been read.
			String imageContent = jsonObject.getString("imgs");
			JSONArray jsonArray = new JSONArray(imageContent);
			for (int i = 0; i < jsonArray.length(); i++) {
				String imageUrl = jsonArray.getString(i);
				images.add(imageUrl);
			}
			
			preferential.setImages(images);
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return preferential;
	}
}
