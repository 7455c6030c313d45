/*
 * Wraps the news web service: news types, adverts for a type, a page of news, one article's
 * details, its comments, and posting a comment. Each method builds its own WebParameterModel list,
 * sends it through the inherited getJsonData and maps the JSON reply to model objects. Reply
 * shapes differ: the type list, adverts and news list are bare top-level arrays, while details
 * come wrapped in a content field. Methods that declare IOException, XmlPullParserException and
 * JSONException let failures reach the caller. The comment methods catch failures and signal them
 * by return value instead.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.childmain.news.mode.NewsDetailes;
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.mode.NewsTypes;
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

	private static final String TAG = "NewsService";

	/**
	 * This is the endpoint used by the methods that don't take a URL from the caller.
	 */
	public static final String CHILD_URL_MARKET = URL_MARKET + "newsws.asmx";

	protected static final String METHOD_GET_CITY_NEWS_LIST = "GetCityNewsList";

	protected static final String METHOD_GET_NEWS_DETAILS = "get_news_details";

	protected static final String METHOD_ADD_COMMENT = "add_comment";

	protected static final String METHOD_GET_PRODUCT_DIANPING = "get_product_dianping";

	/**
	 * These public method names are for callers of the methods that take MethodNmae and
	 * CompleteURL.
	 */
	public static final String METHOD_GETHOMEADS = "get_news_ads";

	public static final String METHOD_GETNEWSLISTTAB = "get_news_list_tab";

	public static final String METHOD_GETNEWSTYPES = "get_news_types";

	/**
	 * 获取文章类型的数据,用于顶部的滑动类型数据
	 * 
	 * @param MethodNmae
	 * @param CompleteURL
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<NewsTypes> GetNewTypeList(String MethodNmae,
			String CompleteURL) throws IOException, XmlPullParserException,
			JSONException {

		// Only the app id is sent, under the key appID rather than the app_id used by the other
		// methods here.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("appID",
				ConstData.APP_ID);
		webModels.add(webModel);

		Log.i(TAG, "MethodNmae" + MethodNmae);
		Log.i(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);

		List<NewsTypes> newstypes = new ArrayList<NewsTypes>();
		// The reply must be a top-level JSON array; an object or a failed parse throws
		// JSONException to the caller. TypeID is read as a long.
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			NewsTypes newsTypes = new NewsTypes();
			newsTypes.setTypeID(jObject.getLong("TypeID"));
			newsTypes.setTypeName(jObject.getString("TypeName"));
			newstypes.add(newsTypes);
		}

		return newstypes;
	}

	/**
	 * 获取新闻页上面的广告图片数据
	 * 
	 * @param MethodNmae
	 * @param CompleteURL
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<AdvertModel> getGetCityNewsRecommandAD(String MethodNmae,
			String CompleteURL, int typeid) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel1 = new WebParameterModel("news_type",
				typeid);
		// client_type is fixed at 0 here and in GetCityNewsList.
		WebParameterModel webModel2 = new WebParameterModel("client_type", 0);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		// Each advert's id comes from InforID and its image from Logo, stored through
		// setDescribes. Any missing key throws and aborts the whole list.
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			AdvertModel admodel = new AdvertModel();
			admodel.setImageid(jObject.getInt("InforID"));
			admodel.setTitle(jObject.getString("Title"));
			admodel.setDescribes(jObject.getString("Logo"));
			advertModels.add(admodel);
		}
		return advertModels;

	}

	/**
	 * 获取新闻详情
	 * 
	 * @param newsId
	 *            新闻ID
	 * @param appID
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static NewsDetailes getNewsDetails(int newsId, int appID)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("news_id", newsId);
		// The app id comes from the caller instead of ConstData.APP_ID.
		WebParameterModel webModel1 = new WebParameterModel("app_id",
				appID);
		webModels.add(webModel);
		webModels.add(webModel1);
		Log.v(TAG, "getNewsDetails");
		Log.v(TAG, "news_id = " + newsId);
		Log.v(TAG, "app_id = " + appID);
		String strjson = getJsonData(METHOD_GET_NEWS_DETAILS,
				CHILD_URL_MARKET, webModels);
		// Parsing content again gives contentJson. All five fields read from it must be present,
		// or JSONException is thrown.
		JSONObject jo = new JSONObject(strjson);
		String contentstring = jo.getString("content");
		JSONObject contentJson = new JSONObject(contentstring);
		NewsDetailes detailes = new NewsDetailes();
		detailes.setInforID(contentJson.getInt("InforID"));
		detailes.setTitle(contentJson.getString("Title"));
		detailes.setContent(contentJson.getString("Content"));
		detailes.setCreateTime(contentJson.getString("CreateTime"));
		detailes.setClicks(contentJson.getInt("Clicks"));
		return detailes;
	}

	/**
	 * 获取新闻的评论信息
	 * 
	 * @param product_id
	 * @param page_index
	 * @param page_size
	 */
	public static List<CommonComment> getNewsCommentList(int product_id,
			int page_index, int page_size) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// product_id is sent as news_id, and the request uses the product dianping method name on
		// the news endpoint.
		WebParameterModel webModel = new WebParameterModel("news_id", product_id);
		WebParameterModel webModel1 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel webModel2 = new WebParameterModel("page_size",
				page_size);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		Log.v(TAG, "getNewsCommentList");
		Log.v(TAG, "news_id = " + product_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		// Failures are logged and give null, so callers can tell them from an empty page.
		try {
			String strjson = getJsonData(METHOD_GET_PRODUCT_DIANPING,
					CHILD_URL_MARKET, webModels);
			// a single object is wrapped into an array
			JSONArray jArray = null;
			try {
				// A reply holding one comment object fails to parse as an array. For example,
				// {"CID":5,...} becomes [{"CID":5,...}] and yields a one-element list.
				jArray = new JSONArray(strjson);
			} catch (Exception e) {
				// If even the wrapped text fails to parse, the outer catch returns null.
				// The stack trace is printed for every single-object reply, not only for real
				// errors.
				strjson = "[" + strjson + "]";
				jArray = new JSONArray(strjson);
				e.printStackTrace();
			}
			// On success the list is empty when the reply is []. A missing key in any item throws,
			// and the whole result becomes null rather than a partial list.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setCid(jObject.getLong("CID"));
				comment.setcKeyID(jObject.getLong("C_KeyID"));
				comment.setContent(jObject.getString("Content"));
				comment.setcUID(jObject.getLong("C_UID"));
				comment.setCommentTime(jObject.getString("CommentTime"));
				comment.setRecmdType(jObject.getInt("RecmdType"));
				comment.setIp(jObject.getString("IP"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			comments = null;
		}
		return comments;
	}

	/**
	 * 添加相应信息的评论
	 * 
	 * @param news_id
	 *            新闻ID
	 * @param uid
	 *            用户ID
	 * @param content
	 *            评论信息
	 * @param ip
	 *            ip地址
	 * @param replyID
	 *            回复ID
	 * @return 0 成功，-1 失败
	 */
	public static int addComment(int news_id, int uid, String content,
			String ip, int replyID) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel1 = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel2 = new WebParameterModel("uid", uid);
		WebParameterModel webModel3 = new WebParameterModel("content", content);
		WebParameterModel webModel4 = new WebParameterModel("ip", ip);
		WebParameterModel webModel5 = new WebParameterModel("replyID", replyID);
		// The token is taken from ConstData.TOHEN and sent with every comment.
		WebParameterModel webModel6 = new WebParameterModel("token",
				ConstData.TOHEN);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		try {
			String strjson = getJsonData(METHOD_ADD_COMMENT,
					CHILD_URL_MARKET, webModels);
			// The reply is one object whose IsTrue tells whether the comment was taken.
			if (!new JSONObject(strjson).getBoolean("IsTrue")) {
				return -1;
			}
		} catch (Exception e) {
			// Request or parse failures, including a reply with no IsTrue, give -1 just like a
			// refusal, so callers can't tell them apart.
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param MethodNmae
	 * @param CompleteURL
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<NewsInfor> GetCityNewsList(String MethodNmae,
			String CompleteURL, int typeid, int page_index) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel1 = new WebParameterModel("news_type",
				typeid);
		WebParameterModel webModel2 = new WebParameterModel("client_type", 0);
		WebParameterModel webModel3 = new WebParameterModel("page_index",
				page_index);
		// page_size is fixed at 10, so each call asks for a page of ten items.
		WebParameterModel webModel4 = new WebParameterModel("page_size", 10);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		List<NewsInfor> newsInfors = new ArrayList<NewsInfor>();
		// Like the type list, the reply must be a bare array. SmallLogo becomes the image URL, and
		// Clicks and ReplyNums are read as longs.
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			NewsInfor newInfors = new NewsInfor();
			newInfors.setInforID(jObject.getInt("InforID"));
			newInfors.setTitle(jObject.getString("Title"));
			newInfors.setImgUrl(jObject.getString("SmallLogo"));
			newInfors.setCreateTime(jObject.getString("CreateTime"));
			newInfors.setClicks(jObject.getLong("Clicks"));
			newInfors.setReplyNums(jObject.getLong("ReplyNums"));
			newInfors.setDescription(jObject.getString("Description"));
			newsInfors.add(newInfors);
		}
		return newsInfors;
	}
}
