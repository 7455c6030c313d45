/*
 * Pages through a shop's products and preferentials on the brand endpoint. Both methods send
 * shop_id, page_index, page_size and orderby in that order through getJsonData, then map each
 * element of the reply's content array into a model object. content is read with getJSONArray, so
 * it must be a real JSON array; text holding an array throws and yields an empty list. Errors are
 * only logged, and the method returns whatever was parsed before the failure.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonBrandService extends WebService {

	/**
	 * Tag for this class's Log calls.
	 */
	private static final String TAG = "CommonBrandService";
	
	/**
	 * The one endpoint both methods call, with different remote method names.
	 */
	static protected final String BRAND_URL = ConstData.WEBSERVECE_ROOT+ "brandws.asmx";
	
	// 明星产品列表
	static protected final String METHOD_GET_BRAND_PRODECTS = "get_brand_products";
	// 明星专题
	static protected final String METHOD_GET_BRAND_PREFERENTIALS = "get_brand_preferentials";
	
	/**
	 * orderby is passed through unchecked. The sibling method's doc gives 0 recommend, 1 price, 2
	 * new, matching PreferentialData's ORDER_BY_* values.
	 */
	public static List<Product> getBrandProducts(int shop_id, int page_index, int page_size, int orderby) {
		Log.v(TAG, "URL = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("shop_id", shop_id);
		WebParameterModel model2 = new WebParameterModel("page_index", page_index);
		WebParameterModel model3 = new WebParameterModel("page_size", page_size);
		WebParameterModel model4 = new WebParameterModel("orderby", orderby);
		Log.v(TAG, "shop_id = " + shop_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "orderby = " + orderby);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		// Created before the try, so a failed call returns an empty list rather than null.
		List<Product> products = new ArrayList<Product>();
		try {
			String strjson = getJsonData(METHOD_GET_BRAND_PRODECTS, BRAND_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);

			// getJSONArray requires content to be an actual array value, unlike CommentService,
			// which re-parses a string.
			JSONArray jArray = jo.getJSONArray("content");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Product product = new Product();
				product.setAid(jObject.getInt("AID"));
				product.setName(jObject.getString("Name"));
				product.setImgUrl(jObject.getString("ImgUrl"));
				// Sale is read as a long and Jinghua as an int; a non-numeric value throws and
				// stops the loop, keeping earlier products.
				product.setSale(jObject.getLong("Sale"));
				product.setJinghua(jObject.getInt("Jinghua"));
				products.add(product);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return products;
	}
	
	/**
	 * 获取明星专题列表信息
	 * @param page_index  页索引
	 * @param page_size   每页长度
	 * @param orderby   排序：0 推荐，1 价格， 2新品
	 * @return
	 */
	public static List<Preferential> getBrandPreferentials(int shop_id,int page_index, int page_size, int orderby){
		Log.v(TAG, "URL = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("shop_id", shop_id);
		WebParameterModel model2 = new WebParameterModel("page_index", page_index);
		WebParameterModel model3 = new WebParameterModel("page_size", page_size);
		WebParameterModel model4 = new WebParameterModel("orderby", orderby);
		Log.v(TAG, "shop_id = " + shop_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "orderby = " + orderby);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		// Returned even on failure; it holds only the preferentials parsed before the exception.
		List<Preferential> preferentials = new ArrayList<Preferential>();
		try {
			String strjson = getJsonData(METHOD_GET_BRAND_PREFERENTIALS, BRAND_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);

			JSONArray jArray = jo.getJSONArray("content");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Preferential preferential = new  Preferential();
				preferential.setAid(jObject.getInt("AID"));
				preferential.setName(jObject.getString("Name"));
				preferential.setImgUrl(jObject.getString("ImgUrl"));
				preferential.setAddress(jObject.getString("Address"));
				preferential.setDistanceString(jObject.getString("DistanceString"));
				preferential.setShopName(jObject.getString("ShopName"));
				// IsRecommand is stored as a string here, while Brand's IsRecom elsewhere is read
				// as an int.
				preferential.setIsRecommand(jObject.getString("IsRecommand"));
				preferentials.add(preferential);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return preferentials;
	}

}
