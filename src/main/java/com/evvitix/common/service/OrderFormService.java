/*
 * Submits one add_book request to the bookws.asmx SOAP service and reports whether the server
 * accepted it. addBook packs the shop id from ConstData.APP_ID, the caller's fields and
 * ConstData.TOHEN into nine named parameters. It hands them to WebService.getJsonData, then reads
 * the boolean answer from the returned JSON.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderFormService extends WebService{
	private static final String TAG = "OrderFormService";
	public static final String URL = URL_MARKET+"bookws.asmx";
	/**
	 * 加入购物车
	*/
	protected static final String METHOD_ADD_BOOK = "add_book";
	
	public static boolean addBook(int userId,String product_data,String to_buyer,String contact,String address,String postscript,String delivery_time)
	{
		JSONObject jsonObject = null;
		boolean result = false;
		List<WebParameterModel> params = new ArrayList<WebParameterModel>();
		WebParameterModel _shop_id = new WebParameterModel("shop_id", ConstData.APP_ID);
		WebParameterModel _user_id = new WebParameterModel("user_id", userId);
		WebParameterModel _product_data = new WebParameterModel("product_data",product_data);
		WebParameterModel _to_buyer = new WebParameterModel("to_buyer",to_buyer);
		WebParameterModel _contact = new WebParameterModel("contact",contact);
		WebParameterModel _address = new WebParameterModel("address",address);
		WebParameterModel _postscript = new WebParameterModel("postscript",postscript);
		// ConstData.TOHEN is sent under the key "token". The debug log below prints only asterisks
		// for it, never its value.
		WebParameterModel _token = new WebParameterModel("token",ConstData.TOHEN);
		WebParameterModel _delivery_time = new WebParameterModel("delivery_time",delivery_time);
		
		// Parameters are added in this order, and getJsonData forwards them as SOAP properties in
		// the same list order.
		params.add(_shop_id);
		params.add(_user_id);
		params.add(_product_data);
		params.add(_to_buyer);
		params.add(_contact);
		params.add(_address);
		params.add(_postscript);
		params.add(_token);
		params.add(_delivery_time);
		if (ISDEBUG)
		{
			Log.v(TAG, "addBook = ");
			Log.v(TAG, "shop_id = " + ConstData.APP_ID);
			Log.v(TAG, "user_id = " + userId);
			Log.v(TAG, "product_data = " + product_data);
			Log.v(TAG, "to_buyer = " + to_buyer);
			Log.v(TAG, "contact = " + contact);
			Log.v(TAG, "address = " + address);
			Log.v(TAG, "postscript = " + postscript);
			Log.v(TAG, "token = ***");
			Log.v(TAG, "delivery_time = " + delivery_time);
		}
		// Any failure leaves result false: network, SOAP parsing, a reply that is not JSON, or a
		// missing "IsTrue" key. So a false return means either a rejection or an error.
		try {
			String strjson = getJsonData(METHOD_ADD_BOOK,
					URL, params);
			jsonObject = new JSONObject(strjson);
			result = jsonObject.getBoolean("IsTrue");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
