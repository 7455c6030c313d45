/*
 * Calls the news web service and turns its JSON replies into model objects. Each method builds a
 * list of named parameters and passes it, with a method name and the service URL, to the inherited
 * getJsonData. It then wraps the returned text in a JSONObject and reads fixed keys out of it. The
 * type list and the combined news-and-advert page let network and parse exceptions reach the
 * caller. Details, comments and comment posting catch every exception and fall back to null or to
 * what was parsed so far. All methods are static and keep no state between calls.
 */
package com.evvitix.childmain.news.service;

import android.util.Log;

import com.evvitix.childmain.news.mode.NewsDetailes;
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.mode.NewsInforTwo;
import com.evvitix.childmain.news.mode.NewsTypes;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.mode.CommonComment;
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

public class NewsService extends WebService {
	
	/**
	 * Endpoint for every call below: the URL_MARKET base inherited from WebService with the news
	 * service page appended.
	 */
	public static final String CHILD_URL_MARKET = URL_MARKET + "newsws.asmx";
	
	public static final String METHOD_GETHOMEADS = "get_news_ads";
	public static final String METHOD_GETNEWSTYPES = "get_news_types";		//获取新闻类型
	public static final String METHOD_GETNEW_BOTH_TTAB = "get_news_both_tab";		//通过newstypeId获取新闻列表与广告
	protected static final String METHOD_ADD_COMMENT = "add_comment";	//添加评论
	protected static final String METHOD_GET_NEWS_COMMENT_LIST = "get_news_comment_list";		//获取新闻评论列表
	protected static final String METHOD_GET_NEWS_DETAILS = "get_news_details";		//获取新闻详情

	protected static final String METHOD_GET_CITY_NEWS_LIST = "GetCityNewsList"; // 获取新闻列表
	private static final String TAG = "NewsService";
	/**
	 * Fetches the news categories for this app. The reply must be an object whose content key is
	 * an array of objects with TypeID and TypeName. A missing key or a non-numeric TypeID throws
	 * JSONException to the caller, and an empty array yields an empty list.
	 */
	public static List<NewsTypes> GetNewTypeList() throws IOException,
			XmlPullParserException, JSONException {

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("appID", ConstData.APP_ID);
		webModels.add(webModel);
		Log.i(TAG,"MethodNmae" + METHOD_GETNEWSTYPES);
		Log.i(TAG,"CompleteURL" + CHILD_URL_MARKET);
		String strjson = getJsonData(METHOD_GETNEWSTYPES, CHILD_URL_MARKET, webModels);
		List<NewsTypes> types = new ArrayList<NewsTypes>();
		JSONObject jtontent = new JSONObject(strjson);
		// getJSONArray needs content to be a real array here, whereas the detail and comment
		// readers parse content from its string value.
		JSONArray jArray = jtontent.getJSONArray("content");
		
		for(int m = 0; m < jArray.length(); m++) {
			JSONObject jObject = jArray.getJSONObject(m);
			NewsTypes type = new NewsTypes();
			type.setTypeID(jObject.getLong("TypeID"));
			type.setTypeName(jObject.getString("TypeName"));
			
			types.add(type);
		}
		return types;
	}
	
	/**
	 * 获取新闻详情
	 */
	public static NewsDetailes getNewsDetails(int news_id, int appID) {
		// Failures are logged and null is returned, also when a field is missing or of the wrong type.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel1 = new WebParameterModel("app_id", appID);
		webModels.add(webModel);
		webModels.add(webModel1);
		
		Log.v(TAG, "getNewsDetails");
		Log.v(TAG, "news_id = " + news_id);
		Log.v(TAG, "app_id = " + appID);
		String strjson = "";
		NewsDetailes newsDetail = null;
		try {
			strjson = getJsonData(METHOD_GET_NEWS_DETAILS, CHILD_URL_MARKET, webModels);
			JSONObject jobject = new JSONObject(strjson);
			// content is read as a string and parsed a second time, so the detail object is
			// expected as JSON text nested inside the reply.
			jobject = new JSONObject(jobject.getString("content"));
			newsDetail = new NewsDetailes();
			newsDetail.setInforID(jobject.getInt("InforID"));
			newsDetail.setTitle(jobject.getString("Title"));
			newsDetail.setContent(jobject.getString("Content"));
			newsDetail.setiTypeID(jobject.getInt("I_TypeID"));
			newsDetail.setCreateTime(jobject.getString("CreateTime"));
			newsDetail.setClicks(jobject.getInt("Clicks"));
			newsDetail.setReplyNums(jobject.getInt("ReplyNums"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			newsDetail = null;
		}
		
		return newsDetail;
	}
	
	
	/**
	 * 获取新闻评论列表
	 */
	public static List<CommonComment> getNewsCommentList(int news_id, int page_index, int page_size, int orderby, int replyID) {
		// Fetches one page of comments for a news item. All five arguments go to the server
		// unchanged, so the paging origin and the meaning of orderby and replyID are decided
		// there.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel1 = new WebParameterModel("page_index", page_index);
		WebParameterModel webModel2 = new WebParameterModel("page_size", page_size);
		WebParameterModel webModel3 = new WebParameterModel("orderby", orderby);
		WebParameterModel webModel4 = new WebParameterModel("replyID",replyID);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		
		Log.v(TAG, "getNewsCommentList");
		Log.v(TAG, "news_id = " + news_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "orderby = " + orderby);
		Log.v("NewsService", "replyID = " + replyID);
		String strjson = "";
		// Created before the request, so this method never returns null. A network or parse
		// failure leaves the list empty, and a failure on the third entry returns the first two
		// already added.
		List<CommonComment> newsCommentList = new ArrayList<CommonComment>();
		try {
			strjson = getJsonData(METHOD_GET_NEWS_COMMENT_LIST, CHILD_URL_MARKET, webModels);
			JSONObject jtontent = new JSONObject(strjson);
			// As in the detail call, content is taken as a string and parsed into an array.
			JSONArray jArray = new JSONArray(jtontent.getString("content"));
			for (int m = 0; m < jArray.length(); m++) {
				JSONObject jObject = jArray.getJSONObject(m);
				CommonComment cc = new CommonComment();
				cc.setCid(jObject.getLong("CID"));
				cc.setcKeyID(jObject.getLong("C_KeyID"));
				cc.setContent(jObject.getString("Content"));
				cc.setcUID(jObject.getLong("C_UID"));
				cc.setCommentTime(jObject.getString("CommentTime"));
				cc.setcAvatar(jObject.getString("C_Avatar"));
				cc.setcNick(jObject.getString("C_Nick"));
				
				newsCommentList.add(cc);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return newsCommentList;
	}

	/**
	 * Loads one page of news for a type together with its adverts. The reply must hold
	 * list.content and ads.content, both arrays. Any missing key or mistyped field throws to the
	 * caller instead of producing a partial result.
	 */
	public static NewsInforTwo GetCityNewsList(int typeid,int page_index) throws IOException,
			XmlPullParserException, JSONException {

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel webModel1 = new WebParameterModel("news_type",typeid);
		// client_type and page_size are fixed here rather than taken from arguments, and the log
		// lines below print them as literals, so changing one value means changing its log text
		// too.
		WebParameterModel webModel2 = new WebParameterModel("client_type", 0);
		WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size", 10);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		
		Log.i(TAG,"GetCityNewsList");
		Log.i(TAG,"news_type = "+ typeid );
		Log.i(TAG,"page_index = "+ page_index );
		Log.i(TAG,"page_size = 10" );
		Log.i(TAG,"client_type = 0" );
		String strjson = getJsonData(METHOD_GETNEW_BOTH_TTAB, CHILD_URL_MARKET,webModels);

		JSONObject ListjsonObject = new JSONObject(strjson);



		NewsInforTwo newsinfors = new NewsInforTwo();

		List<NewsInfor> newsInfor = new ArrayList<NewsInfor>();
		JSONObject list = ListjsonObject.getJSONObject("list");
		JSONArray jArraynews = list.getJSONArray("content");
		for (int m = 0; m < jArraynews.length(); m++) {
			JSONObject jObject = jArraynews.getJSONObject(m);
			NewsInfor news = new NewsInfor();
			news.setInforID(jObject.getInt("InforID"));
			news.setTitle(jObject.getString("Title"));
			news.setImgUrl(jObject.getString("SmallLogo"));
			news.setCreateTime(jObject.getString("CreateTime"));
			// Clicks and ReplyNums are read as long here, while the detail call reads them as int.
			news.setClicks(jObject.getLong("Clicks"));
			news.setReplyNums(jObject.getLong("ReplyNums"));
			news.setDescription(jObject.getString("Description"));
			newsInfor.add(news);
		}
		JSONObject ads = ListjsonObject.getJSONObject("ads");
		JSONArray jArrayads = ads.getJSONArray("content");

		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		for (int m = 0; m < jArrayads.length(); m++) {
			JSONObject jObject = jArrayads.getJSONObject(m);
			AdvertModel admodel = new AdvertModel();

			admodel.setImageid(jObject.getInt("AID"));
			admodel.setTitle(jObject.getString("Title"));
			admodel.setModuleID(jObject.getInt("AdsType"));
			// The advert's image URL is kept in the describes field and AdsType in moduleID, so
			// readers of AdvertModel must look there for them.
			admodel.setDescribes(jObject.getString("ImgUrl"));
			advertModels.add(admodel);
		}

		newsinfors.setInfors(newsInfor);
		newsinfors.setAdvertModels(advertModels);

		return newsinfors;
	}
	
	/**
	 * Posts a comment for a news item and user, sending ip, replyID, the app ID and the constant
	 * token unchanged. It maps the reply's IsTrue, ErrMessage, Code and Value into an ErrorInfo.
	 */
	public static ErrorInfo addComment(int news_id, int uid, String content, String ip, int replyID) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel webModel1 = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel2 = new WebParameterModel("uid", uid);
		WebParameterModel webModel3 = new WebParameterModel("content", content);
		WebParameterModel webModel4 = new WebParameterModel("ip", ip);
		WebParameterModel webModel5 = new WebParameterModel("replyID", replyID);
		WebParameterModel webModel6 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		
		String strjson = "";
		// Stays null if the request or the top-level parse fails. Once the object exists, a
		// missing field leaves a partly filled ErrorInfo instead, so callers need to check both
		// for null and for the IsTrue flag.
		ErrorInfo err = null;
		try {
			strjson = getJsonData(METHOD_ADD_COMMENT, CHILD_URL_MARKET, webModels);
			JSONObject jsonObject = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jsonObject.getBoolean("IsTrue"));
			err.setErrMessage(jsonObject.getString("ErrMessage"));
			err.setCode(jsonObject.getInt("Code"));
			err.setValue(jsonObject.getString("Value"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return err;
	}
}
