/*
 * Wraps calls to the brand web service. Each request method builds a list of named
 * WebParameterModel values and passes it, with a method name and the endpoint, to getJsonData from
 * WebService. It then turns the returned JSON text into an ErrorInfo, a list of Brand, or one
 * Brand. The methods are static and share only the constant endpoint and method names. Exceptions
 * are caught and logged rather than thrown, so callers see failures only through the return value,
 * whose form differs per method. Two more methods build fixed Brand data locally with no request.
 */
package com.evvitix.childmain.brand.service;

import android.util.Log;

import com.evvitix.common.mode.Brand;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.service.WebService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌 webservice 访问封装
 *
 */
public class BrandService extends WebService{
	private static final String TAG = "BrandService";
	
	/** 服务器访问地址 */
	protected static final String CHILD_BRAND_URL = ConstData.WEBSERVECE_ROOT+"brandws.asmx";

	/** 获取品牌列表 */
	protected static final String METHOD_GET_BRAND_LIST_TAB = "get_brand_list_tab";
	
	/** 取得品牌详细信息 */
	protected static final String METHOD_GET_BRAND_DETAILS = "get_brand_details";
	
	/** 品牌添加到我的关注 */
	protected static final String METHOD_ADD_BRAND_INTEREST = "add_brand_interest"; 
	
	
	/**
	 * 添加到关注
	 */
	public static ErrorInfo addBrandInterest(
			int shop_id,int user_id) {
		ErrorInfo err = null;
		Log.v(TAG, "CHILD_URL_MARKET = "+CHILD_BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel shop_idPM = new WebParameterModel("shop_id", shop_id);
		WebParameterModel user_idPM = new WebParameterModel("user_id", user_id);
		// The "token" parameter takes ConstData.TOHEN.
		WebParameterModel tohenPM = new WebParameterModel("token",ConstData.TOHEN);
		
		
		Log.v(TAG, "shop_id = "+shop_id);
		Log.v(TAG, "user_id = "+user_id);
		
		webModels.add(shop_idPM);
		webModels.add(user_idPM);
		webModels.add(tohenPM);
		try {
			// Created before the request, so a failed call returns this ErrorInfo with only the
			// fields filled before the failure, not null.
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_ADD_BRAND_INTEREST, CHILD_BRAND_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			//IsTrue 是否调用成功
			err.setTrue(jo.getBoolean("IsTrue"));
			//  错误信息说明
			err.setErrMessage(jo.getString("ErrMessage"));
			//返回码
			err.setCode(jo.getInt("Code"));
			//返回结果内容
			err.setValue(jo.getString("Value"));

		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return err;
	}
	
	
	/**
	 * 获取品牌列表
	 * 
	 * @param x 经度
	 * @param y 纬度
	 * @param orderby 排序 0-推荐，1-距离，2-最新
	 * @param shop_type 品牌店铺类型
	 */
	public static List<Brand> getBrandListTab(
			int pageIndex,int pageSize,double x,double y,int orderby,int shop_type) {

		List<Brand> brands = null;
		Log.v(TAG, "CHILD_URL_MARKET = "+CHILD_BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel appIdPM = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel pageIndexPM = new WebParameterModel("page_index", pageIndex);
		WebParameterModel pageSizePM = new WebParameterModel("page_size", pageSize);
		// Coordinates are sent as decimal text, e.g. 113.25 becomes "113.25", while page, size,
		// sort and type go in as ints.
		WebParameterModel xPM = new WebParameterModel("x", x+"");
		WebParameterModel yPM = new WebParameterModel("y", y+"");
		WebParameterModel orderbyPM = new WebParameterModel("orderby", orderby);
		WebParameterModel shop_typePM = new WebParameterModel("shop_type", shop_type);
		
		Log.v(TAG, "app_id = "+ConstData.APP_ID);
		Log.v(TAG, "pageIndex = "+pageIndex);
		Log.v(TAG, "pageSize = "+pageSize);
		Log.v(TAG, "x = "+x);
		Log.v(TAG, "y = "+y);
		Log.v(TAG, "orderby = "+orderby);
		Log.v(TAG, "shop_type = "+shop_type);
		
		webModels.add(appIdPM);
		webModels.add(pageIndexPM);
		webModels.add(pageSizePM);
		webModels.add(xPM);
		webModels.add(yPM);
		webModels.add(orderbyPM);
		webModels.add(shop_typePM);
		
		
		try {
			// Starting from an empty list means a response whose content is [] yields an empty
			// list, which differs from the null returned on failure.
			brands = new ArrayList<Brand>();
			String strjson = getJsonData(METHOD_GET_BRAND_LIST_TAB, CHILD_BRAND_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// content holds JSON text rather than a nested array, so it is read as a string and
			// parsed a second time.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Brand brand = new Brand();
				brand.setgId(jObject.getInt("GID"));
				brand.setStarName(jObject.getString("StarName"));
				// The square logo field of the response fills the star logo.
				brand.setStarLogo(jObject.getString("StarSquareLogo"));
				brand.setIsRecom(jObject.getInt("IsRecom"));
				brand.setAddress(jObject.getString("Address"));
				brand.setDistanceString(jObject.getString("DistanceString"));
				brands.add(brand);
				
			}

			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			// 出错时返回 null，不返回空的或不全的列表
			brands = null;
		}
		
		return brands;
	}
	
	/**
	 * 取得 品牌 的详细信息
	 */
	public static Brand getBrandDetails(int shop_id) {
		Brand brand = null;
		Log.v(TAG, "CHILD_URL_MARKET = "+CHILD_BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel shop_idPM = new WebParameterModel("shop_id", shop_id);
		
		Log.v(TAG, "shop_id = "+shop_id);
		
		webModels.add(shop_idPM);
		try {
			String strjson = getJsonData(METHOD_GET_BRAND_DETAILS, CHILD_BRAND_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// As in the list call, content is a JSON string parsed again, here into a single
			// object.
			JSONObject jObject = new JSONObject(jo.getString("content"));
			
			// Created only after both parses succeed: a failed request returns null, while a
			// missing field later returns a Brand with only the earlier fields set.
			brand = new Brand();
			brand.setgId(jObject.getInt("GID"));
			brand.setgAId(jObject.getInt("G_AID"));
			brand.setStarName(jObject.getString("StarName"));
			brand.setStarLogo(jObject.getString("StarSquareLogo"));
			brand.setStarRemark(jObject.getString("StarRemark"));
			brand.setDeclarative(jObject.getString("Declarative"));
			brand.setCreateTime(jObject.getString("CreateTime"));
			brand.setTag(jObject.getString("Tag"));
			
			// Coordinates come back as numbers here, though the list request sends them as text.
			brand.setX(jObject.getDouble("X"));
			brand.setY(jObject.getDouble("Y"));
			
			brand.setAddress(jObject.getString("Address"));
			brand.setBusinessTime(jObject.getString("BusinessTime"));
			brand.setTel(jObject.getString("Tel"));
			
			brand.setCollections(jObject.getInt("Collections"));
			brand.setTalkCount(jObject.getInt("TalkCount"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return brand;
		
	}
	
	
	/**
	 * 得到 品牌 列表测试数据
	 */
	public static List<Brand> getTestData(int index, int orderby){
		// Always ten brands with ids 1 to 10. The address text carries the page number, and the
		// distance text names the sort; it stays unset for an orderby other than 0, 1 or 2. Every
		// page repeats the same ids.
		List<Brand> brands = new ArrayList<Brand>();
		for (int i = 0; i < 10; i++) {
			Brand b = new Brand();
			b.setgId(i + 1);
			b.setStarName("名字="+(i+1));
			b.setStarLogo("bb");
			b.setIsRecom(1);
			b.setAddress("第 "+index+"页");
			switch (orderby) {
			case 0:
				b.setDistanceString("推荐");
				break;
			case 1:
				b.setDistanceString("离我最近");
				break;
			case 2:
				b.setDistanceString("最新");
				break;
			}
			
			
			brands.add(b);
		}
		
		return brands;
	}
	
	/**
	 * 得到 品牌 详细信息 测试数据
	 */
	public static Brand getBrandTestData(){
		// Fixed sample that sets only some fields, with no request and no parameters.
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
