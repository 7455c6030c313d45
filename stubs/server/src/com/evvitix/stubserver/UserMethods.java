/*
 * Part of the local stand-in for the app's .asmx web service: user login and register
 * (userws.asmx) against the users in seed/users.json plus those registered while it runs.
 */
package com.evvitix.stubserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMethods {
	/** Users registered while the server runs. */
	static final JSONArray registered = new JSONArray();

	static String call(String method, Map<String, String> p) throws Exception {
		if ("user_login".equals(method)) {
			JSONObject u = find(p.get("user_name"));
			if (u == null || !u.getString("Password").equals(p.get("password"))) {
				return result(false, "用户名或密码错误", 0);
			}
			JSONObject user = new JSONObject(u.toString());
			user.remove("Password");
			int uid = u.getInt("UID");
			user.put("LikePreferential", count("get_preferential_collection_list", uid, p.get("token")));
			user.put("LikeProduct", count("get_product_collection_list", uid, p.get("token")));
			user.put("LikeBrand", count("get_brand_collection_list", uid, p.get("token")));
			return new JSONObject(result(true, "", uid)).put("content", user.toString()).toString();
		}
		if ("user_register".equals(method)) {
			String name = p.get("user_name");
			if (name == null || name.trim().length() == 0) {
				return result(false, "请输入用户名", 0);
			}
			if (find(name) != null) {
				return result(false, "用户名已存在", 0);
			}
			int uid = 0;
			JSONArray all = all();
			for (int i = 0; i < all.length(); i++) {
				uid = Math.max(uid, all.getJSONObject(i).getInt("UID"));
			}
			uid++;
			registered.put(new JSONObject().put("UID", uid).put("UserName", name).put("Password", p.get("password"))
					.put("Email", p.get("email")).put("Diminutive", name).put("RealName", "").put("Mobile", "")
					.put("Age", "").put("Avatar", "").put("Sign", ""));
			return result(true, "注册成功", uid);
		}
		return null;
	}

	static JSONArray all() throws Exception {
		JSONArray all = Seed.array("users", "users");
		for (int i = 0; i < registered.length(); i++) {
			all.put(registered.get(i));
		}
		return all;
	}

	/** The user with this id, or null. */
	static JSONObject byId(int uid) throws Exception {
		JSONArray all = all();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("UID") == uid) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user with this name (names are unique regardless of case), or null. */
	static JSONObject find(String name) throws Exception {
		JSONArray all = all();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("UserName").equalsIgnoreCase(name)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The size of one of the user's collection lists (CollectionMethods), 0 if none. */
	private static int count(String method, int uid, String token) {
		try {
			Map<String, String> q = new HashMap<String, String>();
			q.put("user_id", String.valueOf(uid));
			q.put("token", token);
			String r = SoapServer.dispatch(method, q);
			return r == null ? 0 : new JSONObject(r).getJSONArray("content").length();
		} catch (Exception e) {
			return 0;
		}
	}

	private static String result(boolean ok, String message, int code) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).put("Code", code).put("Value", "")
				.toString();
	}
}
