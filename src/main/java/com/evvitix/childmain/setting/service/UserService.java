/*
 * Calls the user web service for login and registration. Each method builds the named parameters,
 * always adds the ConstData token, fetches JSON through getJsonData and maps it to a result
 * object. Any failure while fetching or parsing is logged and turned into a null return.
 */
package com.evvitix.childmain.setting.service;

import android.util.Log;

import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.common.service.WebService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.WebParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户登录、注册 webservice 访问封装
 *
 */
public class UserService extends WebService {
	private static final String TAG = "UserService";

	/** 服务器访问地址 */
	protected static final String USER_URL = ConstData.WEBSERVECE_ROOT + "userws.asmx";

	/** 用户登录 */
	protected static final String METHOD_USER_LOGIN = "user_login";

	/** 用户注册 */
	protected static final String METHOD_USER_REGISTER = "user_register";

	/**
	 * 用户登录
	 * @param userName 用户名
	 * @param password 密码
	 * @return 登录成功返回用户信息，用户名或密码错误、出错返回null
	 */
	public static UserAccount userLogin(String userName, String password) {
		Log.v(TAG, "URL = " + USER_URL);
		// These parameter names are the ones the service reads, so they must match it exactly.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		webModels.add(new WebParameterModel("user_name", userName));
		webModels.add(new WebParameterModel("password", password));
		// Every request carries the same app token from ConstData.
		webModels.add(new WebParameterModel("token", ConstData.TOHEN));
		// Debug logging prints the user name only, never the password.
		if (ISDEBUG) {
			Log.v(TAG, "user_name = " + userName);
		}
		UserAccount user = null;
		try {
			String strjson = getJsonData(METHOD_USER_LOGIN, USER_URL, webModels);
			// A reply that is not valid JSON throws here and ends in the catch, giving null.
			JSONObject jo = new JSONObject(strjson);
			// IsTrue 为 false 时 ErrMessage 说明原因
			if (jo.getBoolean("IsTrue")) {
				// "content" 是用户信息的 json 文本
				JSONObject object = new JSONObject(jo.getString("content"));
				// The user is made only when IsTrue is true, so a false reply leaves user null.
				user = new UserAccount();
				user.setuId(object.getInt("UID"));
				user.setUserName(object.getString("UserName"));
				// The token comes from ConstData, not from the reply.
				user.setMyToken(ConstData.TOHEN);
				user.setDiminutive(object.getString("Diminutive"));
				user.setRealName(object.getString("RealName"));
				user.setMobile(object.getString("Mobile"));
				user.setEmail(object.getString("Email"));
				user.setAge(object.getString("Age"));
				user.setAvatar(object.getString("Avatar"));
				user.setSign(object.getString("Sign"));
				user.setLikePreferential(object.getInt("LikePreferential"));
				user.setLikeProduct(object.getInt("LikeProduct"));
				// Every key read above is required: getInt and getString throw when a key is
				// missing, and the catch then returns null.
				user.setLikeBrand(object.getInt("LikeBrand"));
			} else if (ISDEBUG) {
				Log.v(TAG, "登录失败：" + jo.getString("ErrMessage"));
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
			// Clears a user that may have been made before a later key failed, so a partly filled
			// user is never returned.
			user = null;
		}
		return user;
	}

	/**
	 * 用户注册
	 * @param userName 用户名
	 * @param email 邮箱
	 * @param password 密码
	 * @return IsTrue 是否注册成功，Code 为新用户的ID，ErrMessage 为说明；出错返回null
	 */
	public static ErrorInfo userRegister(String userName, String email, String password) {
		Log.v(TAG, "URL = " + USER_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		webModels.add(new WebParameterModel("user_name", userName));
		webModels.add(new WebParameterModel("email", email));
		webModels.add(new WebParameterModel("password", password));
		webModels.add(new WebParameterModel("token", ConstData.TOHEN));
		if (ISDEBUG) {
			Log.v(TAG, "user_name = " + userName);
			Log.v(TAG, "email = " + email);
		}
		ErrorInfo err = null;
		try {
			// Uses the same endpoint as login, with the register method name.
			String strjson = getJsonData(METHOD_USER_REGISTER, USER_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// The object is made only after the reply parses, so a failed fetch or bad JSON
			// returns null.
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
}
