/*
 * Fetches storefront data and turns the JSON replies into model objects: rotating ads, seven
 * initial product groups, one product's details, and a product or promotion content string. Unlike
 * the other services, each method takes the SOAP method name and the endpoint URL from its caller,
 * and this class holds constants for those names and URLs. No method catches anything:
 * IOException, XmlPullParserException and JSONException all propagate to the caller. Each call
 * goes through WebService.getJsonData and parses the returned string with org.json.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.mode.UserShopCar;
import com.evvitix.common.mode.UserShopCarDetail;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * <p>
 * 标题:获取首页数据接口请求地址各种方法
 * </p>
 */
public class ShoppingListService extends WebService {

	private static final String TAG = "ShoppingListService";
	/**
	 * 不同类别的商铺产品的URL地址
 	 */
	public static final String CHILD_URL_MARKET = URL_MARKET
			+ "productWS.asmx";

	/**
	 * Preferential and CHILD_URL_MARKET_PREFERENTIAL resolve to the same string.
	 */
	public static final String Preferential = URL_MARKET
			+ "preferentialWS.asmx";
	
	public static final String CHILD_URL_MARKET_PREFERENTIAL = URL_MARKET
			+ "preferentialWS.asmx";
	
	/**
	 * 商铺第一次进入首页显示的7种产品获取
	 */
	public static final String METHOD_GET_PRODUCT_INIT = "get_products_init";

	/**
	 * 商铺滚动广告
	 */
	public static final String METHOD_GET_PRODUCT_HOME_ADS = "get_product_home_ads";
	/**
	 * 商铺产品详情
	 */
	public static final String METHOD_GET_PRODUCT_DETAILS  = "get_product_details";
	
	/**
	 * 产品和优惠详情
	 */
	public static final String METHOD_GET_PRODUCT_CONTENT = "get_product_content";
	
	/**
	 * 优惠详情
	 */
	public static final String METHOD_GET_PREFERENTIAL_CONTENT = "get_preferential_content";
	/*******************************************************************************
	 * 功能描述：商铺滚动广告获取 参数：MethodNmae URL请求方法或者URL地址
	 * CompleteURL完整的URL返回值： List<AdvertModel> json解析的广告集合
	 * 
	 * @throws JSONException
	 *******************************************************************************/
	public static List<AdvertModel> getProductHomeAds(String MethodNmae,
			String CompleteURL) throws IOException,
			XmlPullParserException, JSONException {
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _app_id = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// Only app_id is sent. The method name and URL used are exactly the caller's arguments.
		params.add(_app_id);
		Log.i(TAG, "MethodNmae" + MethodNmae);
		Log.i(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL, params);
		List<AdvertModel> list = new ArrayList<AdvertModel>();
		// "content" must be a real JSON array here, unlike PreferentialService, which reparses it
		// from text. A non-array or missing value throws JSONException to the caller.
		JSONArray jArray = new JSONObject(strjson).getJSONArray("content");
		for (int i = 0; i < jArray.length(); i++) {
			jsonObject = jArray.getJSONObject(i);

			AdvertModel mAdvertModel = new AdvertModel();
			// AID becomes imageid, Name becomes title, and ImgUrl is stored through setDescribes.
			mAdvertModel.setImageid(jsonObject.getInt("AID"));
			mAdvertModel.setTitle(jsonObject.getString("Name"));
			mAdvertModel.setDescribes(jsonObject.getString("ImgUrl"));
			list.add(mAdvertModel);
		}
		return list;
	}

	/*******************************************************************************
	 * 功能描述：商铺第一次进入首页显示的7种产品获取 参数：MethodNmae URL请求方法或者URL地址
	 * CompleteURL完整的URL返回值： Map<String, List<UserShopCar>> json解析的产品集合
	 * 
	 * @throws JSONException
	 *******************************************************************************/
	public static Map<String, List<UserShopCar>> getProductsInitList(
			String MethodNmae, String CompleteURL) throws IOException,
			XmlPullParserException, JSONException {
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _app_id = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// The seven type ids go as one comma-separated string. Their count matches the seven reply
		// keys read in the loop below.
		WebParameterModel _product_types = new WebParameterModel(
				"product_types", "258,259,260,261,262,263,264");
		params.add(_app_id);
		params.add(_product_types);
		Log.i(TAG, "MethodNmae" + MethodNmae);
		Log.i(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL, params);
		Map<String, List<UserShopCar>> shopCarMaps = new HashMap<String, List<UserShopCar>>();

		// Reads the keys products_1 to products_7. For example, i = 3 reads "products_3" and
		// stores its list under that same key. If any key is absent, the JSONException ends the
		// whole call and no map is returned. The reply string is parsed again on every pass.
		for (int i = 1; i <= 7; i++) {
			JSONArray jArray = new JSONObject(strjson).getJSONArray("products_"
					+ i);
			List<UserShopCar> listcar = new ArrayList<UserShopCar>();
			for (int j = 0; j < jArray.length(); j++) {
				jsonObject = jArray.getJSONObject(j);

				UserShopCar mUserShopCar = new UserShopCar();
				mUserShopCar.setAid(jsonObject.getLong("AID"));
				mUserShopCar.setShop_name(jsonObject.getString("Name"));
				mUserShopCar.setUrl_img(jsonObject.getString("ImgUrl"));
				mUserShopCar.setPrice(jsonObject.getDouble("Sale"));
				listcar.add(mUserShopCar);
			} 
			shopCarMaps.put("products_" + i, listcar);
			// products_1 is stored on the first pass before this line runs, so the lookup never
			// returns null. The size logged is always that of products_1, not of the list just
			// added.
			Log.i(TAG, "ShopCarMaps 大小"+shopCarMaps.get("products_1").size());
		}
		return shopCarMaps;
	}

	/*******************************************************************************
	 * 功能描述：商铺产品详情显示本页面显示 参数：MethodNmae URL请求方法或者URL地址 CompleteURL完整的URL
	 * product_id 商品ID 返回值： UserShopCarDetail json解析的产品详情
	 * 
	 * @throws JSONException
	 *******************************************************************************/

	public static UserShopCarDetail getProductDetails(String MethodNmae,
			String CompleteURL, long product_id) throws IOException,
			XmlPullParserException, JSONException {
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _product_id = new WebParameterModel("product_id",
				product_id);
		params.add(_product_id);
		Log.i(TAG, "MethodNmae" + MethodNmae);
		Log.i(TAG, "CompleteURL" + CompleteURL);
		Log.i(TAG, "product_id" + product_id);
		String strjson = getJsonData(MethodNmae, CompleteURL, params);

		UserShopCarDetail mUserShopCarDetail = new UserShopCarDetail();
		// "content" must be a JSON object here. Every field read is required, and a missing key
		// throws JSONException before any image is read.
		jsonObject = new JSONObject(strjson).getJSONObject("content");
		mUserShopCarDetail.setAid(jsonObject.getInt("AID"));
		mUserShopCarDetail.setName(jsonObject.getString("Name"));
		mUserShopCarDetail.setThemeID(jsonObject.getInt("ThemeID"));
		mUserShopCarDetail.setImgUrl(jsonObject.getString("ImgUrl"));
		mUserShopCarDetail.setSale(jsonObject.getDouble("Sale"));
		mUserShopCarDetail.setRemark(jsonObject.getString("Remark"));
		mUserShopCarDetail.setStarId(jsonObject.getInt("StarId"));
		mUserShopCarDetail.setBrief(jsonObject.getString("Brief"));

		// The reply is parsed again to reach the top-level "imgs" array beside "content". Each
		// element is taken as a string, in order.
		JSONArray jArray = new JSONObject(strjson).getJSONArray("imgs");
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < jArray.length(); j++) {
			list.add(jArray.getString(j));
		}
		mUserShopCarDetail.setImgs(list);

		return mUserShopCarDetail;
	}

	/*******************************************************************************
	 * 功能描述：产品或优惠详情内容获取 参数：MethodNmae URL请求方法或者URL地址 CompleteURL完整的URL
	 * product_id 商品ID或活动ID 返回值： content内容字符串
	 * 
	 * @throws JSONException
	 *******************************************************************************/

	public static String getProductContent(String MethodNmae,
			String CompleteURL, long product_id) throws IOException,
			XmlPullParserException, JSONException {
		JSONObject jsonObject = null;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _product_id = null;
		// The same numeric value goes under a different key depending on the method: product_id
		// for METHOD_GET_PRODUCT_CONTENT, activity_id for METHOD_GET_PREFERENTIAL_CONTENT. Calling
		// equals on MethodNmae means a null method name throws NullPointerException here.
		if(MethodNmae.equals(METHOD_GET_PRODUCT_CONTENT)){
			_product_id = new WebParameterModel("product_id",
				product_id);
			Log.i(TAG, "product_id" + product_id);
		}else if(MethodNmae.equals(METHOD_GET_PREFERENTIAL_CONTENT)){
			_product_id = new WebParameterModel("activity_id",
				product_id);
			Log.i(TAG, "activity_id" + product_id);
		}
		params.add(_product_id);
		Log.i(TAG, "MethodNmae" + MethodNmae);
		Log.i(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL, params);
		// Returns the reply's "content" value as a string. A missing key throws JSONException to
		// the caller.
		return new JSONObject(strjson).getString("content");
	}

}
