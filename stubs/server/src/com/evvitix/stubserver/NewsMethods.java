/*
 * Part of the local stand-in for the app's .asmx web service: news (newsws.asmx) from
 * seed/news.json - channel types, paged news lists with their top news as adverts, details,
 * comments (those added while it runs are kept in memory and listed back) and the company
 * introduction items.
 */
package com.evvitix.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsMethods {
	/** Comments added while the server runs. */
	static final JSONArray added = new JSONArray();

	static String call(String method, Map<String, String> p) throws Exception {
		if ("get_news_types".equals(method)) {
			return new JSONObject().put("content", Seed.array("news", "types")).toString();
		}
		if ("get_news_both_tab".equals(method)) {
			int type = OfferMethods.num(p, "news_type");
			JSONArray ads = new JSONArray();
			for (JSONObject n : news(type, true)) {
				ads.put(new JSONObject().put("AID", n.getInt("InforID")).put("Title", n.getString("Title"))
						.put("AdsType", 4).put("ImgUrl", n.getString("Logo")));
			}
			return new JSONObject().put("list", new JSONObject().put("content", page(type, p)))
					.put("ads", new JSONObject().put("content", ads)).toString();
		}
		if ("GetCityNewsList".equals(method) || "get_news_list_tab".equals(method)) {
			return page(OfferMethods.num(p, "news_type"), p).toString();
		}
		if ("get_news_ads".equals(method) || "get_company_introduce".equals(method)) {
			boolean ads = "get_news_ads".equals(method);
			JSONArray a = new JSONArray();
			for (JSONObject n : news(OfferMethods.num(p, ads ? "news_type" : "news_type_id"), ads)) {
				a.put(new JSONObject().put("InforID", n.getInt("InforID")).put("Title", n.getString("Title"))
						.put("Logo", n.getString("Logo")));
			}
			return ads ? a.toString() : new JSONObject().put("content", a).toString();
		}
		if ("get_news_details".equals(method)) {
			JSONObject n = find(OfferMethods.num(p, "news_id"));
			if (n == null) {
				return new JSONObject().put("content", "").toString();
			}
			JSONObject d = new JSONObject().put("InforID", n.getInt("InforID")).put("Title", n.getString("Title"))
					.put("Content", n.getString("Content")).put("I_TypeID", n.getInt("I_TypeID"))
					.put("CreateTime", n.getString("CreateTime")).put("Clicks", n.getInt("Clicks"))
					.put("ReplyNums", comments(n.getInt("InforID")).size());
			return new JSONObject().put("content", d.toString()).toString();
		}
		if ("get_news_comment_list".equals(method)) {
			List<JSONObject> all = comments(OfferMethods.num(p, "news_id"));
			int size = OfferMethods.num(p, "page_size"), from = (OfferMethods.num(p, "page_index") - 1) * size;
			JSONArray a = new JSONArray();
			for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
				JSONObject c = new JSONObject(all.get(i).toString());
				JSONObject u = UserMethods.byId(c.getInt("C_UID"));
				c.put("C_Nick", u == null ? "" : u.optString("Diminutive")).put("C_Avatar",
						u == null ? "" : u.optString("Avatar"));
				a.put(c);
			}
			return new JSONObject().put("content", a.toString()).toString();
		}
		if ("add_comment".equals(method)) {
			String content = p.get("content") == null ? "" : p.get("content").trim();
			int newsId = OfferMethods.num(p, "news_id"), uid = OfferMethods.num(p, "uid");
			if (content.length() == 0) {
				return result(false, "评论内容不能为空", 1, "");
			}
			if (UserMethods.byId(uid) == null) {
				return result(false, "请先登录", 2, "");
			}
			if (find(newsId) == null) {
				return result(false, "资讯不存在", 3, "");
			}
			int cid = 0;
			for (JSONObject c : comments(0)) {
				cid = Math.max(cid, c.getInt("CID"));
			}
			cid++;
			added.put(new JSONObject().put("CID", cid).put("C_KeyID", newsId).put("C_UID", uid)
					.put("Content", content).put("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("ReplyID", OfferMethods.num(p, "replyID")));
			return result(true, "", 0, String.valueOf(cid));
		}
		return null;
	}

	/** The news of a type in seed order (only the top ones when top is set). */
	private static List<JSONObject> news(int type, boolean top) throws Exception {
		JSONArray all = Seed.array("news", "news");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject n = all.getJSONObject(i);
			if (n.getInt("I_TypeID") == type && (!top || n.optBoolean("IsTop"))) {
				l.add(n);
			}
		}
		return l;
	}

	/** One page (page_index from 1, page_size) of a type's news as the list parsers read it. */
	private static JSONArray page(int type, Map<String, String> p) throws Exception {
		List<JSONObject> l = news(type, false);
		int size = OfferMethods.num(p, "page_size"), from = (OfferMethods.num(p, "page_index") - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = Math.max(from, 0); i < l.size() && i < from + size; i++) {
			JSONObject n = l.get(i);
			a.put(new JSONObject().put("InforID", n.getInt("InforID")).put("Title", n.getString("Title"))
					.put("SmallLogo", n.getString("SmallLogo")).put("CreateTime", n.getString("CreateTime"))
					.put("Clicks", n.getInt("Clicks")).put("ReplyNums", comments(n.getInt("InforID")).size())
					.put("Description", n.getString("Description")));
		}
		return a;
	}

	private static JSONObject find(int id) throws Exception {
		JSONArray all = Seed.array("news", "news");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("InforID") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The comments on a news item (all when id is 0), newest first. */
	private static List<JSONObject> comments(int id) throws Exception {
		JSONArray seed = Seed.array("news", "comments");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONArray a : new JSONArray[] { added, seed }) {
			for (int i = a.length() - 1; i >= 0; i--) {
				if (id == 0 || a.getJSONObject(i).getInt("C_KeyID") == id) {
					l.add(a.getJSONObject(i));
				}
			}
		}
		return l;
	}

	private static String result(boolean ok, String message, int code, String value) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).put("Code", code).put("Value", value)
				.toString();
	}
}
