/*
 * Runs keyword searches against three remote services (products, preferential offers and brands)
 * and turns each paged JSON reply into a list of model objects. It also has two builders of fixed
 * sample brand data. Each search method builds the same four parameters (app id, page index, page
 * size, keywords) and sends them through the inherited getJsonData to its own URL and method name.
 * It then reads the reply's content field as a JSON array. Request and parse errors are caught and
 * logged, so a search never returns null, though the list may be empty or partly filled.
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

public class CommonSearchService extends WebService{
	private static final String TAG = "BrandService";
	
	/**
	 * Each endpoint is ConstData.WEBSERVECE_ROOT plus a service file name. Each search method
	 * pairs one of these with its matching METHOD_ constant below.
	 */
	protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT+"brandws.asmx";
	
	protected static final String PREFERENTIAL_URL = ConstData.WEBSERVECE_ROOT+"preferentialWS.asmx";
	
	protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT+"productWS.asmx";
	
	protected static final String METHOD_BRAND_SEARCH = "brand_search";
	
	protected static final String METHOD_PREFERENTIAL_SEARCH = "preferential_search";
	
	protected static final String METHOD_PRODUCT_SEARCH = "product_search";
	
	/**
	 * index and size go to the server unchanged as page_index and page_size. This method does no
	 * range checks on them.
	 */
	public static  List<Product>  ProductSearch(int index,int size,String param){
	     Log.v(TAG, "CHILD_URL_MARKET = "+METHOD_PRODUCT_SEARCH);
		 List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		 WebParameterModel app_id = new WebParameterModel("app_id", ConstData.APP_ID);
		 WebParameterModel page_index = new WebParameterModel("page_index", index);
		 WebParameterModel page_size = new WebParameterModel("page_size", size);
		 WebParameterModel keywords = new WebParameterModel("keywords", param);
		 Log.v(TAG, "app_id = "+ConstData.APP_ID);
		 Log.v(TAG, "page_index = "+index);
		 Log.v(TAG, "page_size = "+size);
		 Log.v(TAG, "keywords = "+param);
		 webModels.add(app_id);
		 webModels.add(page_index);
		 webModels.add(page_size);
		 webModels.add(keywords);
		 // The list is created before the try so the caller gets a list even when the request or
		 // parsing throws.
		 List<Product> products = new ArrayList<Product>();
		 try {
			String strjson = getJsonData(METHOD_PRODUCT_SEARCH, PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// content is read with getString and then parsed again. This works whether content is
			// a string holding array text or an embedded array, because getString returns an array
			// value as its JSON text.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject = jArray.getJSONObject(i);
				Product product = new Product();
				// Each get throws if its key is missing or can't be coerced, which ends the loop.
				// Items already added are kept. For example, if item 3 of 5 lacks Name, only items
				// 1 and 2 are returned.
				product.setAid(jObject.getInt("AID"));
				product.setName(jObject.getString("Name"));
				product.setImgUrl(jObject.getString("ImgUrl"));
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
	 * Same flow as ProductSearch, against the preferential service. IsRecommand is kept as a
	 * string.
	 */
	public static  List<Preferential>  PreferentialSearch(int index,int size,String param){
	     Log.v(TAG, "CHILD_URL_MARKET = "+PREFERENTIAL_URL);
		 List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		 WebParameterModel app_id = new WebParameterModel("app_id", ConstData.APP_ID);
		 WebParameterModel page_index = new WebParameterModel("page_index", index);
		 WebParameterModel page_size = new WebParameterModel("page_size", size);
		 WebParameterModel keywords = new WebParameterModel("keywords", param);
		 Log.v(TAG, "app_id = "+ConstData.APP_ID);
		 Log.v(TAG, "page_index = "+index);
		 Log.v(TAG, "page_size = "+size);
		 Log.v(TAG, "keywords = "+param);
		 webModels.add(app_id);
		 webModels.add(page_index);
		 webModels.add(page_size);
		 webModels.add(keywords);
		 List<Preferential> preferentials = new ArrayList<Preferential>();
		 try {
			String strjson = getJsonData(METHOD_PREFERENTIAL_SEARCH, PREFERENTIAL_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject = jArray.getJSONObject(i);
				Preferential preferential = new Preferential();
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
	 * Same flow again, against the brand service. The id comes from GID and the logo from
	 * StarSquareLogo.
	 */
	public static  List<Brand>  BrandSearch(int index,int size,String param){
	     Log.v(TAG, "CHILD_URL_MARKET = "+BRAND_URL);
		 List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		 WebParameterModel app_id = new WebParameterModel("app_id", ConstData.APP_ID);
		 WebParameterModel page_index = new WebParameterModel("page_index", index);
		 WebParameterModel page_size = new WebParameterModel("page_size", size);
		 WebParameterModel keywords = new WebParameterModel("keywords", param);
		 Log.v(TAG, "app_id = "+ConstData.APP_ID);
		 Log.v(TAG, "page_index = "+index);
		 Log.v(TAG, "page_size = "+size);
		 Log.v(TAG, "keywords = "+param);
		 webModels.add(app_id);
		 webModels.add(page_index);
		 webModels.add(page_size);
		 webModels.add(keywords);
		 List<Brand> brands = new ArrayList<Brand>();
		 try {
			String strjson = getJsonData(METHOD_BRAND_SEARCH, BRAND_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject = jArray.getJSONObject(i);
				Brand brand = new Brand();
				brand.setgId(jObject.getInt("GID"));
				brand.setStarName(jObject.getString("StarName"));
				brand.setStarLogo(jObject.getString("StarSquareLogo"));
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
	
	/**
	 * Builds ten sample brands with no network call; ids and names run 1 to 10 and every address
	 * embeds pageindex. order_index picks the distance label, so any value outside 0 to 2 leaves
	 * the distance string at Brand's default.
	 */
	public static List<Brand> getTestData(int pageindex, int order_index) {
		List<Brand> brands = new ArrayList<Brand>();
		for (int i = 0; i < 10; i++) {
			Brand brand = new Brand();
			brand.setgId(i+1);
			brand.setStarName("名字="+(i+1));
			brand.setStarLogo("bb");
			brand.setIsRecom(1);
			brand.setAddress("第"+" "+pageindex+"页");
			switch (order_index) {
			case 0:
				brand.setDistanceString("推荐");
				break;
			case 1:
				brand.setDistanceString("离我最近");
				break;
			case 2:
				brand.setDistanceString("最新");
				break;
			}
			brands.add(brand);
		}
		return brands;
	}
	
	/**
	 * Returns one fixed sample brand with tel, business time and remark set, which the search
	 * methods never fill.
	 */
	public static Brand getBrandTestData() {
		Brand brand = new Brand();
		brand.setgId(1);
		brand.setStarName("名字=1");
		brand.setStarLogo("bb");
		brand.setIsRecom(1);
		brand.setAddress("广州");
		brand.setTel("10086");
		brand.setBusinessTime("22:10 - 23:10");
		brand.setStarRemark("这是个米粉店");
		return brand;
	}
}
