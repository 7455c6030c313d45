/*
 * Part of the local stand-in for the app's .asmx web service: orders (bookws.asmx). add_book keeps
 * each user's order rows in memory, get_book_list lists them back (newest first, paged, by status).
 * Nothing in the app builds product_data, so it is taken as a JSON array of
 * {"goods_id": product AID, "goods_number": count}; each entry becomes one row whose name, price
 * (Sale) and image are those of the product in seed/products.json. New rows have status 0.
 */
package com.evvitix.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartMethods {
	/** Order rows added while the server runs, oldest first. */
	static final List<JSONObject> BOOKS = new ArrayList<JSONObject>();

	static String call(String method, Map<String, String> p) throws Exception {
		if ("add_book".equals(method)) {
			int uid = OfferMethods.num(p, "user_id");
			if (UserMethods.byId(uid) == null) {
				return result(false, "请先登录");
			}
			JSONArray items;
			try {
				items = new JSONArray(p.get("product_data"));
			} catch (Exception e) {
				return result(false, "商品数据错误");
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject product = product(item.optInt("goods_id"));
				if (product == null || item.optInt("goods_number") < 1) {
					return result(false, "商品不存在");
				}
				rows.add(new JSONObject().put("user_id", uid).put("goods_id", product.getInt("AID"))
						.put("goods_name", product.getString("Name")).put("goods_number", item.getInt("goods_number"))
						.put("market_price", product.getDouble("Sale")).put("imgurl", product.getString("ImgUrl"))
						.put("add_time", time).put("status", 0).put("to_buyer", p.get("to_buyer"))
						.put("contact", p.get("contact")).put("address", p.get("address"))
						.put("postscript", p.get("postscript")).put("delivery_time", p.get("delivery_time")));
			}
			if (rows.isEmpty()) {
				return result(false, "商品数据错误");
			}
			for (JSONObject row : rows) {
				BOOKS.add(row.put("rec_id", BOOKS.size() + 1));
			}
			return result(true, "");
		}
		if ("get_book_list".equals(method)) {
			int uid = OfferMethods.num(p, "user_id"), status = OfferMethods.num(p, "status");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (int i = BOOKS.size() - 1; i >= 0; i--) {
				JSONObject row = BOOKS.get(i);
				if (row.getInt("user_id") == uid && row.getInt("status") == status) {
					mine.add(row);
				}
			}
			JSONArray a = new JSONArray();
			for (JSONObject row : OfferMethods.page(mine, OfferMethods.num(p, "page_index"), OfferMethods.num(p, "page_size"))) {
				a.put(row);
			}
			// the parser reads "content" as a string holding the JSON array
			return new JSONObject().put("content", a.toString()).toString();
		}
		return null;
	}

	private static JSONObject product(int aid) throws Exception {
		JSONArray all = Seed.array("products", "products");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("AID") == aid) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static String result(boolean ok, String message) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).toString();
	}
}
