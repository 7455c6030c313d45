/*
 * Part of the local stand-in for the app's .asmx web service: product and offer reviews (dianping,
 * productWS.asmx / preferentialWS.asmx), from seed/comments.json plus those added while it runs
 * (kept in memory), listed back newest first.
 */
package com.evvitix.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentMethods {
	/** Reviews added while the server runs. */
	static final JSONArray addedProduct = new JSONArray();
	static final JSONArray addedPreferential = new JSONArray();

	static String call(String method, Map<String, String> p) throws Exception {
		if ("get_product_dianping".equals(method)) {
			return list(reviews("product_comments", addedProduct, "ProductID", OfferMethods.num(p, "product_id")), p);
		}
		if ("get_preferential_dianping".equals(method)) {
			return list(reviews("preferential_comments", addedPreferential, "ActivityID", OfferMethods.num(p, "activity_id")), p);
		}
		if ("add_product_dianping".equals(method)) {
			return add("product_comments", addedProduct, "ProductID", OfferMethods.num(p, "product_id"), OfferMethods.num(p, "uid"),
					p.get("content"), "products", "products", "商品不存在");
		}
		if ("add_preferential_dianping".equals(method)) {
			return add("preferential_comments", addedPreferential, "ActivityID", OfferMethods.num(p, "activity_id"),
					OfferMethods.num(p, "user_id"), p.get("content"), "offers", "offers", "优惠不存在");
		}
		return null;
	}

	/** One page (page_index from 1, page_size) as CommentService reads it. */
	private static String list(List<JSONObject> all, Map<String, String> p) throws Exception {
		int size = OfferMethods.num(p, "page_size"), from = (OfferMethods.num(p, "page_index") - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
			JSONObject c = all.get(i);
			JSONObject u = UserMethods.byId(c.getInt("UID"));
			a.put(new JSONObject().put("TID", c.getLong("TID")).put("Content", c.getString("Content"))
					.put("CreateTime", c.getString("CreateTime"))
					.put("UserName", u == null ? "" : u.getString("UserName"))
					.put("Avatar", u == null ? "" : u.optString("Avatar")));
		}
		return new JSONObject().put("content", a).toString();
	}

	private static String add(String seedKey, JSONArray added, String idKey, int id, int uid, String content,
			String area, String areaKey, String notFound) throws Exception {
		content = content == null ? "" : content.trim();
		if (content.length() == 0) {
			return result(false, "点评内容不能为空", 1, "");
		}
		if (UserMethods.byId(uid) == null) {
			return result(false, "请先登录", 2, "");
		}
		if (!exists(area, areaKey, id)) {
			return result(false, notFound, 3, "");
		}
		long tid = 0;
		for (JSONObject c : reviews(seedKey, added, idKey, 0)) {
			tid = Math.max(tid, c.getLong("TID"));
		}
		tid++;
		added.put(new JSONObject().put("TID", tid).put(idKey, id).put("UID", uid).put("Content", content)
				.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return result(true, "点评成功", 0, String.valueOf(tid));
	}

	/** The reviews of one item (all when id is 0), newest first. */
	private static List<JSONObject> reviews(String seedKey, JSONArray added, String idKey, int id) throws Exception {
		JSONArray seed = Seed.array("comments", seedKey);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONArray a : new JSONArray[] { added, seed }) {
			for (int i = a.length() - 1; i >= 0; i--) {
				if (id == 0 || a.getJSONObject(i).getInt(idKey) == id) {
					l.add(a.getJSONObject(i));
				}
			}
		}
		return l;
	}

	/** Whether the seed list area.json/key holds an item with AID id. */
	private static boolean exists(String area, String key, int id) throws Exception {
		JSONArray all = Seed.array(area, key);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("AID") == id) {
				return true;
			}
		}
		return false;
	}

	private static String result(boolean ok, String message, int code, String value) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).put("Code", code).put("Value", value)
				.toString();
	}
}
