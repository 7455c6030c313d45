/*
 * Calls the offer web service methods and turns their JSON replies into model objects. Each method
 * builds a list of WebParameterModel name/value pairs and passes it, with a method name and a
 * service URL, to WebService.getJsonData, then reads the returned string with org.json. The ad,
 * list and detail methods take the method name and URL from the caller and let JSON, IO and XML
 * parser exceptions reach it. addPreferentialInterest uses its own fixed method name and URL and
 * catches every exception itself. No state is kept between calls beyond constants.
 */
package com.evvitix.childmain.preferential.service;

import android.util.Log;

import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.preferential.mode.PreferentialDetails;
import com.evvitix.childmain.preferential.util.PreferentialData;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.service.WebService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class PreferentialService extends WebService  {
	
	private static final String TAG = "PreferentialService";
	/**
	 * Service endpoints are formed by appending the service file name to WebService.URL_MARKET.
	 */
	public static final String CHILD_URL_MARKET = WebService.URL_MARKET +"preferentialWS.asmx";
	public static final String PRODUCT_URL = WebService.URL_MARKET +"productWS.asmx";
	/**获取幼教轮播广告**/
	public static final String METHOD_GETHOMEADS = "get_home_ads"; 
	/**
	 *  优惠列表
	 */
	public static final String METHOD_GETPREFERENTIALLISTTABS = "get_preferential_list_tabs"; 
	/**
	 * 获取优惠详细信息
	 */
	public static final String METHOD_GET_PREFERENTIAL_DETAILS = "get_preferential_details"; 
	/**对优惠活动感兴趣 */
	protected static final String METHOD_ADD_PREFERENTIAL_INTEREST = "add_preferential_interest";
	
	/**广告数据接口及解析**/
	public static List<AdvertModel> getPreferentialAdList(String MethodNmae , String CompleteURL) throws 
		JSONException, IOException, XmlPullParserException {
		/**参数*/
	    List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",ConstData.APP_ID);
		webModels.add(webModel);
	    Log.i(TAG, "CHILD_URL_MARKET = "+CHILD_URL_MARKET);
		/**解析数据*/
		String strjson = WebService.getJsonData(MethodNmae,CompleteURL,webModels);
		List<AdvertModel> preferentialAds = new ArrayList<AdvertModel>();
		// The reply must be an object whose "content" key holds an array. A missing key, or an
		// element lacking AID, Name or ImgUrl, makes org.json throw JSONException, so the caller
		// gets no partial list. An empty array yields an empty list.
		JSONObject object = new JSONObject(strjson);
		JSONArray jArray = object.getJSONArray("content");
		for(int i=0; i<jArray.length(); i++){
			JSONObject jObject = jArray.getJSONObject(i); 
	        AdvertModel series = new AdvertModel();
	        series.setImageid(jObject.getInt("AID"));
	        series.setTitle(jObject.getString("Name"));
	        // The image URL is stored in the describes field of AdvertModel, while imageid takes
	        // AID and title takes Name.
	        series.setDescribes(jObject.getString("ImgUrl"));
	        preferentialAds.add(series);
		}
		return preferentialAds;
	}
	/**
	 * 获取列表数据 接口解析页
	 * @param MethodNmae 服务里面的方法名
	 * @param CompleteURL 服务的地址
	 * @return List<Preferential> 实体类
	 * @throws 异常
	 * <p>
		app_id 	string 	非空
		page_index 	int 	
		page_size 	int 	
		preferential_type 优惠类型 	int 	
		orderby 排序类型 	int 	 0:推荐,2:最新
		x 	double 	
		y 	double 	
	 */
	public static List<Preferential> getPreferentialListTabs(String MethodNmae , String CompleteURL,int pageIndex,int themeID ,int orderByID , double x , double y)
			throws IOException, XmlPullParserException, JSONException {
		Log.i(TAG, "MethodNmae = "+MethodNmae);
		Log.i(TAG, "CompleteURL = "+CompleteURL);
		Log.i(TAG, "pageIndex = "+pageIndex);
		Log.i(TAG, "themeID = "+themeID);
		Log.i(TAG, "orderByID = "+orderByID);
		Log.i(TAG, "x = "+x);
		Log.i(TAG, "y = "+y);
		/**参数*/
	    List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel1 = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("page_index",pageIndex);
		// page_size is not a parameter of this method, so every call sends
		// PreferentialData.PAGE_SIZE (10).
		WebParameterModel webModel3 = new WebParameterModel("page_size",PreferentialData.PAGE_SIZE);
		WebParameterModel webModel4 = new WebParameterModel("preferential_type",themeID);
		WebParameterModel webModel5 = new WebParameterModel("orderby",orderByID);
		// x and y are sent as text through String.valueOf, so 0.0 goes out as "0.0". The int
		// parameters use the int form of WebParameterModel.
		WebParameterModel webModel6 = new WebParameterModel("x",String.valueOf(x));
		WebParameterModel webModel7 = new WebParameterModel("y",String.valueOf(y));
		
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);
	    Log.i(TAG, "CHILD_URL_MARKET = "+CHILD_URL_MARKET);
		/**解析数据*/
		String strjson = WebService.getJsonData(MethodNmae,CompleteURL,webModels);
		List<Preferential> preferentials = new ArrayList<Preferential>();
		JSONObject object = new JSONObject(strjson);
		// Each element of "content" must carry all seven keys read below, with AID as an int, and
		// IsRecommand is kept as the raw string. One bad element throws and discards the whole
		// page.
		JSONArray jArray = object.getJSONArray("content");
		for(int i=0; i<jArray.length(); i++){
			JSONObject jObject = jArray.getJSONObject(i); 
	        Preferential series = new Preferential();
	        series.setAid(jObject.getInt("AID"));
	        series.setName(jObject.getString("Name"));
	        series.setImgUrl(jObject.getString("ImgUrl"));
	        series.setAddress(jObject.getString("Address"));
	        series.setDistanceString(jObject.getString("DistanceString"));
	        series.setShopName(jObject.getString("ShopName"));
	        series.setRecommand(jObject.getString("IsRecommand"));
	        preferentials.add(series);
		}
		return preferentials;
	}
	/**
	 * 获取优惠活动详细信息
	 * @param MethodNmae 服务里面的方法名
	 * @param CompleteURL 服务的地址
	 * @return PreferentialDetails 实体类
	 * @throws 异常
	 * <p>
		user_id int 	用户ID
		activity_id int 	优惠ID
	 */
	public static PreferentialDetails getPreferentialDetails(String MethodNmae , String CompleteURL, int activity_id , int user_id)
			throws IOException, XmlPullParserException, JSONException {
		Log.i(TAG, "MethodNmae = "+MethodNmae);
		Log.i(TAG, "CompleteURL = "+CompleteURL);
		Log.i(TAG, "activity_id = "+activity_id);
		Log.i(TAG, "user_id = "+user_id);
		/**参数*/
	    List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// Unlike the list calls, the detail request carries no app_id, only the two ids.
		WebParameterModel webModel1 = new WebParameterModel("activity_id",activity_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id",user_id);
		
		webModels.add(webModel1);
		webModels.add(webModel2);
		
		/**解析数据*/
		String strjson = WebService.getJsonData(MethodNmae,CompleteURL,webModels);
		JSONObject strjObject = new JSONObject(strjson);
		// The detail fields come from the "content" object, while the image list below is read
		// from the top-level "imgs" array that sits beside it.
		JSONObject jObject = strjObject.getJSONObject("content");
		PreferentialDetails preferentialDetails = new PreferentialDetails();
		preferentialDetails.setAid(jObject.getInt("AID"));
		preferentialDetails.setName(jObject.getString("Name"));
		preferentialDetails.setAddress(jObject.getString("Address"));
		preferentialDetails.setBeginTime(jObject.getString("BeginTime"));
		preferentialDetails.setEndTime(jObject.getString("EndTime"));
		preferentialDetails.setX(jObject.getDouble("X"));
		preferentialDetails.setY(jObject.getDouble("Y"));
		preferentialDetails.setStarID(jObject.getInt("StarID"));
		preferentialDetails.setNumber(jObject.getString("Number"));
		// Brief is stored as the notice, TalkCount is read as a long, and X, Y and Dutch are read
		// as doubles.
		preferentialDetails.setNotice(jObject.getString("Brief"));
		preferentialDetails.setDutch(jObject.getDouble("Dutch"));
		preferentialDetails.setInterestCount(jObject.getInt("InterestCount"));
		preferentialDetails.setTalkCount(jObject.getLong("TalkCount"));
		preferentialDetails.setIsJoin(jObject.getString("IsJoin"));
		preferentialDetails.setShopName(jObject.getString("ShopName"));
		
		JSONArray jArrayimgs = strjObject.getJSONArray("imgs");
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		// Each image entry is a plain string, wrapped in an AdvertModel with only describes set.
		// An empty "imgs" array gives an empty image list, but a missing one throws.
		for(int j = 0 ; j < jArrayimgs.length() ; j++)
		{
			String jObjectimgs = jArrayimgs.getString(j); 
			AdvertModel model = new AdvertModel();
			model.setDescribes(jObjectimgs);
			advertModels.add(model);
		}
		preferentialDetails.setImgUrl(advertModels);
		return preferentialDetails;
	}
	/**
	 * 
	 * @param activity_id 活动ID
	 * @param user_id
	 * @return errorInfo 服务器调用返回值
	 * <p>
		activity_id int 	活动ID
		user_id int 	用户ID
		token string 	非空
	 */
	public static ErrorInfo addPreferentialInterest(int activity_id , int user_id)
	{
		Log.v(TAG, "CHILD_URL_MARKET = "+CHILD_URL_MARKET);
		/**参数*/
	    List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel1 = new WebParameterModel("activity_id",activity_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id",user_id);
		// Unlike the other calls, this request also sends the token from ConstData.TOHEN.
		WebParameterModel webModel3 = new WebParameterModel("token",ConstData.TOHEN);
		Log.v(TAG, "activity_id = "+activity_id);
		Log.v(TAG, "user_id = "+user_id);
		
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		
		/**解析数据*/
		ErrorInfo err = null;
		// err is created as the first step inside the try. If the request or parsing fails after
		// that, the method still returns this ErrorInfo, holding whatever fields were set before
		// the failure, rather than null.
		try {
			err = new ErrorInfo();
			String strjson = WebService.getJsonData(METHOD_ADD_PREFERENTIAL_INTEREST,CHILD_URL_MARKET,webModels);
			JSONObject jo = new JSONObject(strjson);
			// The four keys are read in order. If, for example, Code is missing, IsTrue and
			// ErrMessage are already set while Code and Value are not.
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			
			// Every exception, including network and JSON errors, is only logged here. The caller
			// learns of a failure only through the contents of the returned ErrorInfo.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		} 
		return err;
	}
}
