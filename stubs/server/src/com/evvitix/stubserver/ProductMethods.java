/*
 * Part of the local stand-in for the app's .asmx web service: products (productWS.asmx) from
 * seed/products.json - home ads (products with "IsAd", shown by their "AdImgUrl" banner), paged
 * product lists filtered by type and ordered by popularity, price or date, product details,
 * graphic content and the first-page lists by type (get_products_init). Detail counts include the
 * interests (CollectionMethods) and reviews (CommentMethods, seed/comments.json) of the product.
 */
package com.evvitix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductMethods {

	static String call(String method, Map<String, String> p) throws Exception {
		if ("get_product_home_ads".equals(method)) {
			JSONArray a = new JSONArray();
			for (JSONObject o : products(0)) {
				if (o.optBoolean("IsAd")) {
					a.put(OfferMethods.pick(o, "AID", "Name").put("ImgUrl", o.getString("AdImgUrl")));
				}
			}
			return new JSONObject().put("content", a).toString();
		}
		if ("get_product_list_tabs".equals(method)) {
			List<JSONObject> l = products(OfferMethods.num(p, "product_type"));
			final int orderby = OfferMethods.num(p, "orderby");
			// 0 popular (most collected first), 1 price (lowest first), 2 newest first
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int c = orderby == 1 ? Double.compare(a.optDouble("Sale"), b.optDouble("Sale"))
							: orderby == 2 ? b.optString("CreateTime").compareTo(a.optString("CreateTime"))
							: b.optInt("Collections") - a.optInt("Collections");
					return c != 0 ? c : a.optInt("AID") - b.optInt("AID");
				}
			});
			int size = OfferMethods.num(p, "page_size"), from = (OfferMethods.num(p, "page_index") - 1) * size;
			JSONArray a = new JSONArray();
			for (int i = Math.max(from, 0); i < l.size() && i < from + size; i++) {
				a.put(OfferMethods.pick(l.get(i), "AID", "Name", "ImgUrl", "Sale", "Jinghua", "StarName", "MaxCount"));
			}
			return new JSONObject().put("content", a).toString();
		}
		if ("get_product_details".equals(method)) {
			JSONObject o = find(OfferMethods.num(p, "product_id"));
			if (o == null) {
				return new JSONObject().put("content", "").put("imgs", new JSONArray()).toString();
			}
			JSONObject d = OfferMethods.pick(o, "AID", "Name", "BeginTime", "EndTime", "MinCount", "Brief", "Remark",
					"StarName", "Sale", "MaxCount", "ThemeID", "ImgUrl").put("StarId", o.getInt("StarID"))
					.put("Collections", o.getInt("Collections") + collectedBy(o.getInt("AID")))
					.put("TalkCount", reviews(o.getInt("AID")));
			return new JSONObject().put("content", d).put("imgs", o.getJSONArray("Imgs")).toString();
		}
		if ("get_product_content".equals(method)) {
			JSONObject o = find(OfferMethods.num(p, "product_id"));
			return new JSONObject().put("content", o == null ? "" : o.getString("Content")).toString();
		}
		if ("get_products_init".equals(method)) {
			String[] types = p.get("product_types") == null ? new String[0] : p.get("product_types").split(",");
			JSONObject r = new JSONObject();
			for (int i = 0; i < types.length; i++) {
				JSONArray a = new JSONArray();
				for (JSONObject o : products(Integer.parseInt(types[i].trim()))) {
					a.put(OfferMethods.pick(o, "AID", "Name", "ImgUrl", "Sale"));
				}
				r.put("products_" + (i + 1), a);
			}
			return r.toString();
		}
		return null;
	}

	/** The products of a type (0 = all) in seed order. */
	private static List<JSONObject> products(int type) throws Exception {
		JSONArray all = Seed.array("products", "products");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (type == 0 || o.getInt("TypeID") == type) {
				l.add(o);
			}
		}
		return l;
	}

	private static JSONObject find(int id) throws Exception {
		for (JSONObject o : products(0)) {
			if (o.getInt("AID") == id) {
				return o;
			}
		}
		return null;
	}

	/** Reviews of the product: seed/comments.json and those added while the server runs. */
	private static int reviews(int id) throws Exception {
		int n = 0;
		JSONArray seed = Seed.array("comments", "product_comments");
		for (int i = 0; i < seed.length(); i++) {
			n += seed.getJSONObject(i).getInt("ProductID") == id ? 1 : 0;
		}
		for (int i = 0; i < CommentMethods.addedProduct.length(); i++) {
			n += CommentMethods.addedProduct.getJSONObject(i).getInt("ProductID") == id ? 1 : 0;
		}
		return n;
	}

	/** Users who added the product to their interests while the server runs. */
	private static int collectedBy(int id) {
		int n = 0;
		synchronized (CollectionMethods.PRODUCTS) {
			for (List<Integer> ids : CollectionMethods.PRODUCTS.values()) {
				if (ids.contains(id)) {
					n++;
				}
			}
		}
		return n;
	}
}
