/*
 * Fetches one user's saved products, preferentials and brands, each from its own endpoint. Every
 * method sends app_id, user_id and token in that order through getJsonData. It then maps the
 * reply's content array into model objects. The product and preferential lists use the fixed
 * ConstData.TOHEN as the token, while the brand list takes the token from its caller. Failures are
 * logged and the list parsed so far is returned, never null.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.Brand;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户收藏Service
 *
 */
public class CommonCollectionService extends WebService {

	/**
	 * Tag for this class's Log calls.
	 */
	private static final String TAG = "CommonCollectionService";
	
	 /**
	  * Brand, preferential and product endpoints, one per collection method.
	  */
	 protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT +  "brandws.asmx";
	
	 protected static final String PREFERENTIAL_URL = ConstData.WEBSERVECE_ROOT +  "preferentialWS.asmx";
	 
	 protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT +  "productWS.asmx";
	 
	 // 明星团购收藏
	 protected static final String METHOD_GET_Preferential_COLLECTION_LIST = "get_preferential_collection_list";
	 // 明星产品收藏
	 protected static final String METHOD_GET_PRODUCT_COLLECTION_LIST = "get_product_collection_list";
	 // 游历商家收藏
	 protected static final String METHOD_GET_BRAND_COLLECTION_LIST = "get_brand_collection_list";
	/**
	 * 明星产品收藏列表
	 * @param user_id  用户ID
	 * @return
	 */
	public static List<Product> getProductCollectionList(int user_id){
		// The log label CHILD_URL_MARKET is only text; the URL logged is PRODUCT_URL.
		Log.v(TAG, "CHILD_URL_MARKET = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// app_id comes from ConstData, so callers supply only the user.
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel model2 = new WebParameterModel("user_id", user_id);
		// Fixed token; the token value is not logged, unlike app_id and user_id.
		WebParameterModel model3 = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		// Created before the try, so a failed call returns an empty list, or a partial one if an
		// element fails midway.
		List<Product> products = new ArrayList<Product>();
		try {
			String strjson = getJsonData(METHOD_GET_PRODUCT_COLLECTION_LIST, PRODUCT_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);

			// content must be a real JSON array here; text holding an array throws and gives an
			// empty list.
			JSONArray jArray = jo.getJSONArray("content");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Product product = new Product();
				product.setAid(jObject.getInt("AID"));
				product.setName(jObject.getString("Name"));
				product.setImgUrl(jObject.getString("ImgUrl"));
				product.setSale(jObject.getLong("Sale"));
				product.setJinghua(jObject.getInt("Jinghua"));
				// Collection items carry StarName and MaxCount, which getBrandProducts does not
				// read.
				product.setStarName(jObject.getString("StarName"));
				// MaxCount is read as a double; a missing or non-numeric value drops this product
				// and every later one.
				product.setMaxCount(jObject.getDouble("MaxCount"));
				products.add(product);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return products;
	}
	
	/**
	 * 获取明星团购收藏列表
	 * @param user_id  用户ID
	 * @return
	 */
	public static List<Preferential> getPreferentialCollectionList(int user_id){
		Log.v(TAG, "URL = " + PREFERENTIAL_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel model2 = new WebParameterModel("user_id", user_id);
		WebParameterModel model3 = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		List<Preferential> preferentials = new ArrayList<Preferential>();
		try {
			String strjson = getJsonData(METHOD_GET_Preferential_COLLECTION_LIST, PREFERENTIAL_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			// As in the product list, content must be an actual array value.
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
				preferential.setIsRecommand(jObject.getString("IsRecommand"));
				preferentials.add(preferential);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return preferentials;
	}
	
	/**
	 * 获取游历商家收藏列表
	 * @param user_id  用户Id
	 * @return
	 */
	public static List<Brand> getBrandCollectionList(int user_id,String token){
		Log.v(TAG, "CHILD_URL_MARKET = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel model2 = new WebParameterModel("user_id", user_id);
		WebParameterModel model3 = new WebParameterModel("token", token);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		List<Brand> brands = new ArrayList<Brand>();
		try {
			String strjson = getJsonData(METHOD_GET_BRAND_COLLECTION_LIST, BRAND_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			// Reading content as a string and parsing it again accepts text holding a JSON array,
			// unlike the getJSONArray calls above.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Brand brand = new Brand();
				brand.setgId(jObject.getInt("GID"));
				brand.setStarName(jObject.getString("StarName"));
				// The square logo field StarSquareLogo is the one stored as the brand's logo.
				brand.setStarLogo(jObject.getString("StarSquareLogo"));
				// IsRecom is read as an int, so a string value that is not a number throws and
				// keeps only the brands already parsed.
				brand.setIsRecom(jObject.getInt("IsRecom"));
				brand.setAddress(jObject.getString("Address"));
				brand.setDistanceString(jObject.getString("DistanceString"));
				brands.add(brand);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return brands;
	}

}
