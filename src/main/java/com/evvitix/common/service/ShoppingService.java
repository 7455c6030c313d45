/*
 * Loads one page of a user's book list from the get_book_list method of bookws.asmx and maps each
 * entry to a UserShopCar. getBookList sends the app id, user id, paging values and status through
 * WebService.getJsonData. It then parses the reply's "content" JSON text as an array.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.UserShopCar;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingService extends WebService {

	private static final String TAG = "ShoppingService";

	/**
	 * Same endpoint as OrderFormService.URL.
	 */
	public static final String URL = URL_MARKET + "bookws.asmx";

	/**
	 * 获取购物车商品列表
	 */
	public static final String METHOD_GET_PRODUCT_INIT = "get_book_list";

	/*******************************************************************************
	 * 功能描述：获取购物车的商品产品列表信息
	 * 
	 * @param user_id
	 *            登陆用户ID
	 * @param page_index
	 *            第几页
	 * @param page_size
	 *            每页显示记录数
	 * @param status
	 *            类型
	 * @return 购物车产品列表信息
	 *******************************************************************************/
	public static List<UserShopCar> getBookList(int user_id, int page_index,
			int page_size, int status) {
		JSONObject jsonObject = null;
		// All five values are sent unchecked, in the order added below.
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _app_id = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel _user_id = new WebParameterModel("user_id", user_id);
		WebParameterModel _page_index = new WebParameterModel("page_index",
				page_index);
		WebParameterModel _page_size = new WebParameterModel(
				"page_size", page_size);
		WebParameterModel _status = new WebParameterModel("status", status);
		params.add(_app_id);
		params.add(_user_id);
		params.add(_page_index);
		params.add(_page_size);
		params.add(_status);

		if (ISDEBUG)
		{
			Log.v(TAG, "getBookList");
			Log.v(TAG, "app_id = " + ConstData.APP_ID);
			Log.v(TAG, "user_id = " + user_id);
			Log.v(TAG, "page_index = " + page_index);
			Log.v(TAG, "page_size = " + page_size);
			Log.v(TAG, "status = " + status);
		}
		// A failure returns null, so callers can tell it from an empty cart.
		List<UserShopCar> list = new ArrayList<UserShopCar>(); 
		
		try {
			String strjson = getJsonData(METHOD_GET_PRODUCT_INIT, URL,
					params);
			jsonObject = new JSONObject(strjson);
			String content = jsonObject.getString("content");
			JSONArray jsonArray = new JSONArray(content);
			// Entries use snake_case keys such as rec_id, goods_name, goods_number, market_price
			// and imgurl, unlike the capitalized keys of the product services. A missing key in
			// any entry ends the loop through the catch below.
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				UserShopCar userShopCar = new UserShopCar();
				userShopCar.setRecId(jsonObject.getInt("rec_id"));
				userShopCar.setuId(jsonObject.getInt("user_id"));
				userShopCar.setShop_name(jsonObject.getString("goods_name"));
				userShopCar.setShop_number(jsonObject.getInt("goods_number"));
				userShopCar.setPrice(jsonObject.getDouble("market_price"));
				userShopCar.setAddTime(jsonObject.getString("add_time"));
				userShopCar.setUrl_img(jsonObject.getString("imgurl"));
				list.add(userShopCar);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			// Items already parsed are discarded as well, so a partly filled list is never
			// returned.
			list = null;
		}
		return list;
		
	}

}
