/*
 * Builds request parameter lists for the product web service, calls the inherited getJsonData, and
 * maps the JSON reply into model objects. Each public static method follows the same path: it
 * wraps named values in WebParameterModel entries, sends them with a method name to a service
 * address, parses the reply as a JSONObject, then reads fixed keys into new models. The list and
 * detail calls let JSON, IO and XML parser errors reach the caller, while addProductInterest
 * catches every exception itself. No state is kept between calls apart from the constants.
 */
package com.evvitix.childmain.product.service;

import android.util.Log;

import com.evvitix.childmain.product.model.Product;
import com.evvitix.childmain.product.model.ProductDetails;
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

/**
 * @Description:商品列表  服务类
 */
public class ProductService extends WebService
{
	private static final String TAG = "ProductService";
	
	/**
	 * @Description:商品列表  首页广告图 方法名
	 */
	public static final String METHOD_GETPRODUCTHOMEADS = "get_product_home_ads";

	/**
	 * @Description: 商品列表   首页页签列表 方法名
	 */
	public static final String METHOD_GETPRODUCTLISTTABS = "get_product_list_tabs";
	
	/**
	 * 商品列表点击后商品详情
	 */
	public static final String METHOD_GET_PRODUCT_DETAILS="get_product_details";
	
	
	/**
	 * 添加喜欢的商品 方法名
	 */
	protected final static String METHOD_ADD_PRODUCT_INTEREST="add_product_interest";
	//服务请求地址
	public static final String CHILD_URL_MARKET = URL_MARKET + "productWS.asmx";
	/**
	 * @Description: 商品列表  首页广告图服务
	 * @param MethodNmae WebService方法名
	 * @param CompleteURL WebService地址
	 * @return AdvertModel 页面广告图对象
	 * @throws JSONException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static List<AdvertModel> getProductHomeAds(String MethodNmae,
			String CompleteURL) throws JSONException, IOException,
			XmlPullParserException
	{

		// Only app_id is sent, and the request goes to the CompleteURL argument; the
		// CHILD_URL_MARKET value logged below is not passed to this request.
		List<AdvertModel> advertModels = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		webModels.add(webModel);
		Log.i(TAG, "CHILD_URL_MARKET = " +CHILD_URL_MARKET);

		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);

		advertModels = new ArrayList<AdvertModel>();

		// The reply must be an object holding a "content" array; a missing key or a non-array
		// value throws JSONException, and an empty array yields an empty list rather than null.
		JSONArray jArray = new JSONObject(strjson).getJSONArray("content");

		for (int i = 0; i < jArray.length(); i++)
		{

			JSONObject jObject = jArray.getJSONObject(i);

			AdvertModel series = new AdvertModel();
			// Each element needs AID as an int and Name and ImgUrl as strings; ImgUrl is stored
			// through setDescribes, and one missing key aborts the whole list with JSONException.
			series.setImageid(jObject.getInt("AID"));
			series.setTitle(jObject.getString("Name"));
			series.setDescribes(jObject.getString("ImgUrl"));
			advertModels.add(series);// 找到对象添加到集合中

		}

		return advertModels;
	}
	/**
	 * @Description:商品列表首页页签列表
	 * @param page_index 页码
	 * @param page_size 每页条数
	 * @param orderby 排序方式
	 * @param product_type 商品类型
	 * @param x 坐标x
	 * @param y 坐标y
	 * @return Product 商品对象
	 * @throws JSONException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static List<Product> getProductListTabs(int page_index,
			int page_size, int orderby,
			int product_type,double x,double y)
			throws JSONException, IOException, XmlPullParserException
	{
		// 获取json数据
		List<Product> Products = null;
		// Seven parameters are sent. The doubles x and y are turned into strings with
		// String.valueOf first, while the ints are passed directly, so x = 121.5 is sent as
		// "121.5".
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel webModel3 = new WebParameterModel("orderby", orderby);
		WebParameterModel webModel4 = new WebParameterModel("page_size",
				page_size);

		WebParameterModel webModel5 = new WebParameterModel("product_type",
				product_type);

		WebParameterModel webModel6 = new WebParameterModel("x",
				String.valueOf(x));
		
		WebParameterModel webModel7 = new WebParameterModel("y",
				String.valueOf(y));

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);
		Log.i(TAG, "CHILD_URL_MARKET = " +CHILD_URL_MARKET );
		// Unlike getProductHomeAds, this call uses fixed constants for both the method name and
		// the address.
		String strjson = getJsonData(METHOD_GETPRODUCTLISTTABS, CHILD_URL_MARKET, webModels);
		Products = new ArrayList<Product>();

		JSONArray jArray = new JSONObject(strjson).getJSONArray("content");

		for (int i = 0; i < jArray.length(); i++)
		{

			JSONObject jObject = jArray.getJSONObject(i);

			Product product = new Product();
			product.setAid(jObject.getInt("AID"));
			product.setName(jObject.getString("Name"));
			product.setImgUrl(jObject.getString("ImgUrl"));
			// Sale is read as a long and MaxCount as a double here; a non-numeric value for either
			// throws JSONException and discards the products already parsed.
			product.setSale(jObject.getLong("Sale"));
			product.setJinghua(jObject.getInt("Jinghua"));
			product.setStarName(jObject.getString("StarName"));
			product.setMaxCount(jObject.getDouble("MaxCount"));
	
			Products.add(product);

		}

		return Products;
	}
	
	/**
	 * 商品列表点击后详情
	 * @param MethodNmae
	 * @param CompleteURL
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static ProductDetails getProductDetails(String MethodNmae,
			String CompleteURL,int product_id,int user_id) throws IOException, XmlPullParserException, JSONException{
		

		// Only product_id and user_id are sent, with no app_id or token.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("product_id",
				product_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id",
				user_id);

		webModels.add(webModel);
		webModels.add(webModel2);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		JSONObject strjObject=new JSONObject(strjson);
		
		// Scalar fields come from the "content" object, while image URLs come from a sibling
		// "imgs" array at the top level of the reply, so both keys must be present.
		JSONObject jObject = strjObject.getJSONObject("content");
		ProductDetails productDetails = new ProductDetails();
		productDetails.setAid(jObject.getInt("AID"));
		productDetails.setName(jObject.getString("Name"));
		productDetails.setBeginTime(jObject.getString("BeginTime"));
		productDetails.setEndTime(jObject.getString("EndTime"));
		productDetails.setStarID(jObject.getInt("StarId"));
		productDetails.setMinCount(jObject.getDouble("MinCount"));
		productDetails.setCollections(jObject.getInt("Collections"));
		productDetails.setTalkCount(jObject.getInt("TalkCount"));
		productDetails.setBrief(jObject.getString("Brief"));
		productDetails.setRemark(jObject.getString("Remark"));
		
		
		// The shop name is filled from the StarName key, and Sale is read as a double here,
		// whereas the list call reads it as a long.
		productDetails.setShopName(jObject.getString("StarName"));
		productDetails.setSale(jObject.getDouble("Sale"));
		productDetails.setMaxCount(jObject.getDouble("MaxCount"));

		JSONArray jArrayimgs = strjObject.getJSONArray("imgs");
		String jObjectimgs;
		List<AdvertModel> advertModels=new ArrayList<AdvertModel>();
		// Each imgs entry is a plain string URL, wrapped in an AdvertModel through setDescribes
		// only; an empty array gives an empty image list.
		for (int j = 0; j < jArrayimgs.length(); j++)
		{
			 jObjectimgs = jArrayimgs.getString(j);
			
			 AdvertModel model=new AdvertModel();
			 model.setDescribes(jObjectimgs);
			 advertModels.add(model);
		}
		productDetails.setImgUrl(advertModels);
		
		return productDetails;
		
		
	}
	/**
	 * 添加喜欢
	 *
	 */
	public static ErrorInfo addProductInterest(int product_id,int user_id){
		
	
		// Sends product_id, user_id and ConstData.TOHEN as token to the fixed CHILD_URL_MARKET
		// address.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
	  	 Log.v("ProductService","CHILD_URL_MARKET = "+CHILD_URL_MARKET);
	
		WebParameterModel model2=new WebParameterModel("product_id",product_id);

		WebParameterModel model3=new WebParameterModel("user_id",user_id);
		WebParameterModel model4=new WebParameterModel("token",ConstData.TOHEN);
		 Log.v("ProductService","product_id = "+product_id);
		 Log.v("ProductService","user_id = "+user_id);
		
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		
		ErrorInfo err=null;

		try
		{
			// err is created before the request, so any exception during the request or parsing is
			// logged and the method still returns a non-null ErrorInfo holding only the fields set
			// before the failure.
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_ADD_PRODUCT_INTEREST,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			// The keys IsTrue, ErrMessage, Code and Value are read in that order, so a missing
			// Code leaves IsTrue and ErrMessage already set on the returned object.
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));

		} catch (Exception e)
		{
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
}
