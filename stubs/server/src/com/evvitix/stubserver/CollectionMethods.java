package com.evvitix.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in (local test server) for the web service's interest / collection methods:
 * add_brand_interest, add_product_interest, add_preferential_interest keep each user's
 * interests in memory; get_brand_collection_list, get_product_collection_list and
 * get_preferential_collection_list list them back with the item data of the seed files
 * brands.json ("GID"), products.json and offers.json ("AID").
 */
public class CollectionMethods {

	// user id -> collected item ids, in the order added; one map per kind
	static final Map<String, List<Integer>> BRANDS = new HashMap<String, List<Integer>>();
	static final Map<String, List<Integer>> PRODUCTS = new HashMap<String, List<Integer>>();
	static final Map<String, List<Integer>> OFFERS = new HashMap<String, List<Integer>>();

	static String call(String method, Map<String, String> p) throws Exception {
		if (method.equals("add_brand_interest"))
			return add(BRANDS, p.get("user_id"), p.get("shop_id"), "brands", "GID");
		if (method.equals("add_product_interest"))
			return add(PRODUCTS, p.get("user_id"), p.get("product_id"), "products", "AID");
		if (method.equals("add_preferential_interest"))
			return add(OFFERS, p.get("user_id"), p.get("activity_id"), "offers", "AID");
		if (method.equals("get_brand_collection_list"))
			return list(BRANDS, p.get("user_id"), "brands", "GID", new String[] { "GID", "StarName",
					"StarSquareLogo", "IsRecom", "Address", "DistanceString" });
		if (method.equals("get_product_collection_list"))
			return list(PRODUCTS, p.get("user_id"), "products", "AID", new String[] { "AID", "Name",
					"ImgUrl", "Sale", "Jinghua", "StarName", "MaxCount" });
		if (method.equals("get_preferential_collection_list"))
			return list(OFFERS, p.get("user_id"), "offers", "AID", new String[] { "AID", "Name",
					"ImgUrl", "Address", "DistanceString", "ShopName", "IsRecommand" });
		return null;
	}

	private static String add(Map<String, List<Integer>> store, String user, String id,
			String area, String idKey) throws Exception {
		int itemId;
		try {
			itemId = Integer.parseInt(id.trim());
			Integer.parseInt(user.trim());
		} catch (Exception e) {
			return reply(false, "参数错误", 0);
		}
		if (find(area, idKey, itemId) == null)
			return reply(false, "信息不存在", 0);
		synchronized (store) {
			List<Integer> ids = store.get(user.trim());
			if (ids == null) {
				ids = new ArrayList<Integer>();
				store.put(user.trim(), ids);
			}
			if (ids.contains(itemId))
				return reply(false, "您已经收藏过了", itemId);
			ids.add(itemId);
		}
		return reply(true, "", itemId);
	}

	private static String list(Map<String, List<Integer>> store, String user, String area,
			String idKey, String[] keys) throws Exception {
		List<Integer> ids;
		synchronized (store) {
			List<Integer> l = user == null ? null : store.get(user.trim());
			ids = l == null ? new ArrayList<Integer>() : new ArrayList<Integer>(l);
		}
		JSONArray content = new JSONArray();
		for (int id : ids) {
			JSONObject item = find(area, idKey, id);
			if (item == null)
				continue;
			JSONObject o = new JSONObject();
			for (String k : keys)
				o.put(k, value(item, k));
			content.put(o);
		}
		JSONObject jo = new JSONObject();
		jo.put("IsTrue", true);
		jo.put("content", content);
		return jo.toString();
	}

	/** A field of a seed item; fields an item lacks get the value a list item would show. */
	private static Object value(JSONObject item, String k) throws Exception {
		if (item.has(k))
			return item.get(k);
		if (k.equals("StarName") && item.has("StarID")) {
			JSONObject brand = find("brands", "GID", item.getInt("StarID"));
			return brand == null ? "" : brand.optString("StarName", "");
		}
		if (k.equals("StarSquareLogo"))
			return item.optString("StarLogo", "");
		if (k.equals("IsRecom") || k.equals("Sale") || k.equals("Jinghua") || k.equals("MaxCount"))
			return 0;
		if (k.equals("IsRecommand"))
			return "false";
		return "";
	}

	private static JSONObject find(String area, String idKey, int id) {
		JSONArray items;
		try {
			items = Seed.array(area, area);
		} catch (Exception e) {
			return null; // no seed file for this area
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.optJSONObject(i);
			if (o != null && o.optInt(idKey, -1) == id)
				return o;
		}
		return null;
	}

	private static String reply(boolean ok, String message, int code) throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("IsTrue", ok);
		jo.put("ErrMessage", message);
		jo.put("Code", code);
		jo.put("Value", ok ? "收藏成功" : message);
		return jo.toString();
	}
}
