/*
 * Part of the local stand-in for the app's .asmx web service: keyword search of brands, products and
 * offers (brand_search, product_search, preferential_search) over seed/brands.json, products.json and
 * offers.json. An item matches when its name contains the keyword (any case); an empty keyword
 * matches all. Paged by page_index (from 1) and page_size.
 */
package com.evvitix.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMethods {

	static String call(String method, Map<String, String> p) throws Exception {
		if ("brand_search".equals(method)) {
			JSONArray a = new JSONArray();
			for (JSONObject b : match(Seed.array("brands", "brands"), p, "StarName")) {
				a.put(new JSONObject().put("GID", b.getInt("GID")).put("StarName", b.getString("StarName"))
						.put("StarSquareLogo", b.getString("StarSquareLogo")).put("IsRecom", b.getInt("IsRecom"))
						.put("Address", b.getString("Address")).put("DistanceString", ""));
			}
			return new JSONObject().put("content", a).toString();
		}
		if ("product_search".equals(method)) {
			JSONArray a = new JSONArray();
			for (JSONObject o : match(Seed.array("products", "products"), p, "Name")) {
				a.put(new JSONObject().put("AID", o.getInt("AID")).put("Name", o.getString("Name"))
						.put("ImgUrl", o.getString("ImgUrl")).put("Sale", o.getLong("Sale"))
						.put("Jinghua", o.getInt("Jinghua")));
			}
			return new JSONObject().put("content", a).toString();
		}
		if ("preferential_search".equals(method)) {
			JSONArray a = new JSONArray();
			for (JSONObject o : match(Seed.array("offers", "offers"), p, "Name", "ShopName")) {
				a.put(new JSONObject().put("AID", o.getInt("AID")).put("Name", o.getString("Name"))
						.put("ImgUrl", o.getString("ImgUrl")).put("Address", o.getString("Address"))
						.put("DistanceString", "").put("ShopName", o.getString("ShopName"))
						.put("IsRecommand", o.getString("IsRecommand")));
			}
			return new JSONObject().put("content", a).toString();
		}
		return null;
	}

	/** The asked page of the items whose given fields contain the "keywords" parameter, in seed order. */
	private static List<JSONObject> match(JSONArray all, Map<String, String> p, String... fields) throws Exception {
		String key = p.get("keywords") == null ? "" : p.get("keywords").trim().toLowerCase();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			for (String f : fields) {
				if (o.optString(f).toLowerCase().contains(key)) {
					l.add(o);
					break;
				}
			}
		}
		return OfferMethods.page(l, OfferMethods.num(p, "page_index"), OfferMethods.num(p, "page_size"));
	}
}
