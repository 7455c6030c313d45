/*
 * Part of the local stand-in for the app's .asmx web service: the brand methods of brandws.asmx
 * (brand list with paging / type filter / order, brand details, a brand's products and offers),
 * computed from seed/brands.json, seed/products.json and seed/offers.json ("StarID" = brand id).
 * Interest counts come from CollectionMethods.
 */
package com.evvitix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandMethods {

	static String call(String method, Map<String, String> p) throws Exception {
		if (method.equals("get_brand_list_tab")) {
			int type = OfferMethods.num(p, "shop_type");
			final double x = OfferMethods.dbl(p, "x"), y = OfferMethods.dbl(p, "y");
			final boolean located = x != 0 || y != 0;
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject b : items("brands")) {
				if (type <= 0 || b.getInt("TypeID") == type) {
					list.add(b);
				}
			}
			// orderby 0: recommended first; 1: nearest first (when a position is sent); 2: newest first
			final int orderby = OfferMethods.num(p, "orderby");
			Collections.sort(list, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int c = 0;
					if (orderby == 0) {
						c = b.optInt("IsRecom") - a.optInt("IsRecom");
					} else if (orderby == 1 && located) {
						c = Double.compare(OfferMethods.km(x, y, a), OfferMethods.km(x, y, b));
					} else if (orderby == 2) {
						c = b.optString("CreateTime").compareTo(a.optString("CreateTime"));
					}
					return c != 0 ? c : a.optInt("GID") - b.optInt("GID");
				}
			});
			JSONArray content = new JSONArray();
			for (JSONObject b : OfferMethods.page(list, OfferMethods.num(p, "page_index"),
					OfferMethods.num(p, "page_size"))) {
				JSONObject item = OfferMethods.pick(b, "GID", "StarName", "StarSquareLogo", "IsRecom", "Address");
				item.put("DistanceString", located ? OfferMethods.distance(x, y, b) : "");
				content.put(item);
			}
			// this parser reads "content" as a string holding the JSON array
			return new JSONObject().put("content", content.toString()).toString();
		}
		if (method.equals("get_brand_details")) {
			JSONObject b = brand(OfferMethods.num(p, "shop_id"));
			if (b == null) {
				return new JSONObject().put("IsTrue", false).put("ErrMessage", "信息不存在").put("content", "")
						.toString();
			}
			JSONObject c = OfferMethods.pick(b, "GID", "G_AID", "StarName", "StarSquareLogo", "StarRemark",
					"Declarative", "CreateTime", "Tag", "X", "Y", "Address", "BusinessTime", "Tel", "TalkCount");
			int interest = 0;
			synchronized (CollectionMethods.BRANDS) {
				for (List<Integer> ids : CollectionMethods.BRANDS.values()) {
					if (ids.contains(b.getInt("GID"))) {
						interest++;
					}
				}
			}
			c.put("Collections", b.optInt("Collections") + interest);
			return new JSONObject().put("content", c.toString()).toString();
		}
		if (method.equals("get_brand_products")) {
			List<JSONObject> list = ofBrand("products", OfferMethods.num(p, "shop_id"));
			// orderby 0: essence (Jinghua) first; 1: cheapest first; 2: newest first
			final int orderby = OfferMethods.num(p, "orderby");
			Collections.sort(list, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int c = 0;
					if (orderby == 0) {
						c = b.optInt("Jinghua") - a.optInt("Jinghua");
					} else if (orderby == 1) {
						c = Long.compare(a.optLong("Sale"), b.optLong("Sale"));
					} else if (orderby == 2) {
						c = b.optString("CreateTime").compareTo(a.optString("CreateTime"));
					}
					return c != 0 ? c : a.optInt("AID") - b.optInt("AID");
				}
			});
			JSONArray content = new JSONArray();
			for (JSONObject o : OfferMethods.page(list, OfferMethods.num(p, "page_index"),
					OfferMethods.num(p, "page_size"))) {
				content.put(new JSONObject().put("AID", o.getInt("AID")).put("Name", o.optString("Name"))
						.put("ImgUrl", o.optString("ImgUrl")).put("Sale", o.optLong("Sale"))
						.put("Jinghua", o.optInt("Jinghua")));
			}
			// this parser reads "content" as an inline JSON array
			return new JSONObject().put("content", content).toString();
		}
		if (method.equals("get_brand_preferentials")) {
			List<JSONObject> list = ofBrand("offers", OfferMethods.num(p, "shop_id"));
			OfferMethods.sort(list, OfferMethods.num(p, "orderby"));
			JSONArray content = new JSONArray();
			for (JSONObject o : OfferMethods.page(list, OfferMethods.num(p, "page_index"),
					OfferMethods.num(p, "page_size"))) {
				// no position is sent with this call, so no distance
				content.put(OfferMethods.pick(o, "AID", "Name", "ImgUrl", "Address", "ShopName", "IsRecommand")
						.put("DistanceString", ""));
			}
			// this parser reads "content" as an inline JSON array
			return new JSONObject().put("content", content).toString();
		}
		return null;
	}

	static List<JSONObject> items(String area) throws Exception {
		JSONArray a = Seed.array(area, area);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	static JSONObject brand(int gid) throws Exception {
		for (JSONObject b : items("brands")) {
			if (b.getInt("GID") == gid) {
				return b;
			}
		}
		return null;
	}

	/** The items of products.json / offers.json whose "StarID" is the brand id. */
	static List<JSONObject> ofBrand(String area, int gid) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : items(area)) {
			if (o.optInt("StarID", -1) == gid) {
				list.add(o);
			}
		}
		return list;
	}
}
