/*
 * Part of the local stand-in for the app's .asmx web service: the offer methods of
 * preferentialWS.asmx (home ads, offer lists with paging / type filter / order, details, content),
 * computed from seed/offers.json. Interest counts come from CollectionMethods, review counts
 * from get_preferential_dianping.
 */
package com.evvitix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferMethods {

	static String call(String method, Map<String, String> p) throws Exception {
		if (method.equals("get_home_ads")) {
			JSONArray content = new JSONArray();
			for (JSONObject o : offers()) {
				if (o.optBoolean("IsAd")) {
					content.put(pick(o, "AID", "Name", "ImgUrl"));
				}
			}
			return new JSONObject().put("content", content).toString();
		}
		if (method.equals("get_preferential_list_tabs")) {
			int type = num(p, "preferential_type");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject o : offers()) {
				if (type <= 0 || o.getInt("TypeID") == type) {
					list.add(o);
				}
			}
			sort(list, num(p, "orderby"));
			double x = dbl(p, "x"), y = dbl(p, "y");
			JSONArray content = new JSONArray();
			for (JSONObject o : page(list, num(p, "page_index"), num(p, "page_size"))) {
				JSONObject item = pick(o, "AID", "Name", "ImgUrl", "Address", "ShopName", "IsRecommand");
				item.put("DistanceString", x == 0 && y == 0 ? "" : distance(x, y, o));
				content.put(item);
			}
			return new JSONObject().put("content", content).toString();
		}
		if (method.equals("get_preferential_list")) {
			List<JSONObject> list = offers();
			sort(list, 2);
			JSONArray content = new JSONArray();
			for (JSONObject o : page(list, num(p, "page_index"), num(p, "page_size"))) {
				content.put(pick(o, "AID", "Name", "CreateTime", "ImgUrl"));
			}
			// this parser reads "content" as a string holding the JSON array
			return new JSONObject().put("content", content.toString()).toString();
		}
		if (method.equals("get_preferential_details")) {
			JSONObject o = find(num(p, "activity_id"));
			if (o == null) {
				return new JSONObject().put("IsTrue", false).put("ErrMessage", "信息不存在").toString();
			}
			JSONObject c = pick(o, "AID", "Name", "Address", "BeginTime", "EndTime", "X", "Y", "StarID",
					"Number", "Brief", "Dutch", "ShopName");
			int interest = 0;
			boolean joined = false;
			synchronized (CollectionMethods.OFFERS) {
				for (Map.Entry<String, List<Integer>> e : CollectionMethods.OFFERS.entrySet()) {
					if (e.getValue().contains(o.getInt("AID"))) {
						interest++;
						joined |= e.getKey().equals(String.valueOf(num(p, "user_id")));
					}
				}
			}
			c.put("InterestCount", interest);
			c.put("IsJoin", String.valueOf(joined));
			c.put("TalkCount", talkCount(o.getInt("AID")));
			return new JSONObject().put("content", c).put("imgs", o.getJSONArray("Imgs")).toString();
		}
		if (method.equals("get_preferential_content")) {
			JSONObject o = find(num(p, "activity_id"));
			return new JSONObject().put("content", o == null ? "" : o.getString("Content")).toString();
		}
		return null;
	}

	static List<JSONObject> offers() throws Exception {
		JSONArray a = Seed.array("offers", "offers");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	static JSONObject find(int aid) throws Exception {
		for (JSONObject o : offers()) {
			if (o.getInt("AID") == aid) {
				return o;
			}
		}
		return null;
	}

	/** orderby 0: recommended first; 1: ending soonest first; 2: newest first. Then by AID. */
	static void sort(List<JSONObject> list, final int orderby) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = 0;
				if (orderby == 0) {
					c = b.optString("IsRecommand").compareTo(a.optString("IsRecommand"));
				} else if (orderby == 1) {
					c = a.optString("EndTime").compareTo(b.optString("EndTime"));
				} else if (orderby == 2) {
					c = b.optString("CreateTime").compareTo(a.optString("CreateTime"));
				}
				return c != 0 ? c : a.optInt("AID") - b.optInt("AID");
			}
		});
	}

	/** Page page_index (from 1) of page_size items; empty past the end or for an index below 1. */
	static <T> List<T> page(List<T> list, int index, int size) {
		int from = (index - 1) * size;
		if (index < 1 || size < 1 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return list.subList(from, Math.min(from + size, list.size()));
	}

	static JSONObject pick(JSONObject o, String... keys) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : keys) {
			r.put(k, o.get(k));
		}
		return r;
	}

	/** Number of reviews of the offer, as get_preferential_dianping lists them (0 without a handler). */
	static int talkCount(int aid) {
		try {
			Map<String, String> q = new HashMap<String, String>();
			q.put("activity_id", String.valueOf(aid));
			q.put("page_index", "1");
			q.put("page_size", String.valueOf(Integer.MAX_VALUE / 2));
			String r = SoapServer.dispatch("get_preferential_dianping", q);
			return r == null ? 0 : new JSONArray(new JSONObject(r).getString("content")).length();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Distance from (x longitude, y latitude) to the offer, e.g. "1.2km". */
	static String distance(double x, double y, JSONObject o) {
		return String.format("%.1fkm", km(x, y, o));
	}

	/** Great-circle distance in km from (x = longitude, y = latitude) to the item's X/Y. */
	static double km(double x, double y, JSONObject o) {
		double lat1 = Math.toRadians(y), lat2 = Math.toRadians(o.optDouble("Y"));
		double dLat = lat2 - lat1, dLon = Math.toRadians(o.optDouble("X") - x);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static int num(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static double dbl(Map<String, String> p, String key) {
		try {
			return Double.parseDouble(p.get(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
