/*
 * Reads and posts comments through two web service endpoints, one for products and one for
 * preferentials. Each method builds an ordered list of named parameters and passes it, with a
 * remote method name and a URL, to the inherited getJsonData. It then parses the JSON reply. The
 * two list methods turn the reply's content field into CommonComment objects. The two add methods
 * send ConstData.TOHEN as the token and copy the reply's status fields into an ErrorInfo. The
 * class keeps no state of its own beyond constants.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论
 * 
 */
public class CommentService extends WebService {
	
	/**
	 * Tag used for every Log call in this class.
	 */
	private static final String TAG = "CommentService";

	/**
	 * Endpoint for the preferential comment methods; the product methods use PRODUCT_URL below.
	 */
	static protected final String COMMENT_URL = ConstData.WEBSERVECE_ROOT+ "preferentialWS.asmx";
	
	static protected final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT+ "productWS.asmx";
	
	// 获取优惠点评列表
	static protected final String METHOD_GET_PREFERENTIAL_DIANPING = "get_preferential_dianping";
	
	// 获取产品点评列表
	static protected final String METHOD_GET_PRODUCT_URL_DIANPING = "get_product_dianping";
	
	// 添加点评
	static protected final String METHOD_ADD_PRODUCT_DIANPING = "add_product_dianping";
	
	// 添加团购点评
	static protected final String METHOD_ADD_PREFERENTIAL_DIANPING = "add_preferential_dianping";
	
	/**
	 * 获取产品点评列表
	 * @param activity_id
	 * @param page_index
	 * @param page_size
	 * @return
	 */
	public static List<CommonComment> getProductDianPing(int activity_id,int page_index,
			                                             int page_size) {
		Log.v(TAG, "URL = " + PRODUCT_URL);
		// getJsonData receives the parameters in list order: product_id, then page_index, then
		// page_size. The argument named activity_id is sent under the key product_id.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("product_id", activity_id);
		WebParameterModel model2 = new WebParameterModel("page_index", page_index);
		WebParameterModel model3 = new WebParameterModel("page_size", page_size);
		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		// The list is created before the try, so the caller always gets a non-null list. It is
		// empty when the request or parse fails at once. It is partial when an element fails
		// midway, for example if element 3 lacks a key, elements 0 to 2 are kept.
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(METHOD_GET_PRODUCT_URL_DIANPING, PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// Reading content with getString and parsing it again lets the field arrive as text
			// holding a JSON array, not only as a nested array.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				// Every key below is required; a missing key throws and ends the loop at that
				// element.
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comments.add(comment);
			}
		} catch (Exception e) {
			// Any failure, network or JSON, lands here and is only logged, so callers cannot tell
			// an error from an empty page.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	
	
	/**
	 * 添加产品点评
	 * @param activity_id   产品ID
	 * @param user_id  用户ID
	 * @param content  点评内容
	 * @return
	 */
	public static ErrorInfo addProdectDianPing(int activity_id,int user_id,String content){
		Log.v(TAG, "URL = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// This call sends the user under the key uid, while addPreferentialDianPing uses user_id.
		WebParameterModel model = new WebParameterModel("product_id", activity_id);
		WebParameterModel model2 = new WebParameterModel("uid", user_id);
		WebParameterModel model3 = new WebParameterModel("content", content);
		// The token is the fixed ConstData.TOHEN, not a value supplied by the caller.
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "user_id = " + user_id);
		Log.v(TAG, "content = " + content);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(METHOD_ADD_PRODUCT_DIANPING, PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			// err already exists at this point, so a missing later key such as Code leaves a
			// non-null ErrorInfo with only some fields set.
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
	
	/**
	 * 添加团购点评
	 * @param activity_id  团购ID
	 * @param user_id  用户ID
	 * @param content  点评内容
	 * @return
	 */
	public static ErrorInfo addPreferentialDianPing(int activity_id,int user_id,String content){
		Log.v(TAG, "URL = " + COMMENT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// The preferential endpoint takes activity_id and user_id as keys, unlike the product
		// endpoint's product_id and uid.
		WebParameterModel model = new WebParameterModel("activity_id", activity_id);
		WebParameterModel model2 = new WebParameterModel("user_id", user_id);
		WebParameterModel model3 = new WebParameterModel("content", content);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "user_id = " + user_id);
		Log.v(TAG, "content = " + content);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		// null is returned on failure here too; a partly filled ErrorInfo is returned if the reply
		// lacks a later key.
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(METHOD_ADD_PREFERENTIAL_DIANPING, COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
	
	/**
	 * 获取优惠点评
	 * @param activity_id
	 * @param page_index
	 * @param page_size
	 * @return
	 */
	public static List<CommonComment> getPreferentialDianPing(int activity_id,int page_index,
			                                         int page_size){
		Log.v(TAG, "URL = " + COMMENT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// Same paging parameters as getProductDianPing, but the id goes under activity_id and the
		// request goes to COMMENT_URL.
		WebParameterModel model = new WebParameterModel("activity_id", activity_id);
		WebParameterModel model2 = new WebParameterModel("page_index", page_index);
		WebParameterModel model3 = new WebParameterModel("page_size", page_size);
		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		// Created before the try, so failures yield an empty or partial list, never null.
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(METHOD_GET_PREFERENTIAL_DIANPING, COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// Same content handling as the product list, so text holding a JSON array is accepted.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	
	
	
	
}
