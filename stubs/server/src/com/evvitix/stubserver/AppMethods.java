/*
 * Part of the local stand-in for the app's .asmx web service: the app's version information
 * (appInfoWS.asmx) from seed/app.json.
 */
package com.evvitix.stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMethods {

	static String call(String method, Map<String, String> p) throws Exception {
		if ("IsNeedUpdate".equals(method)) {
			// "true" when the server's version number is above the one the app sends
			JSONObject app = app(p);
			return String.valueOf(app != null && app.getInt("VersionNum") > Integer.parseInt(p.get("version_num")));
		}
		if ("get_app_info".equals(method)) {
			JSONObject app = app(p);
			return new JSONObject().put("content", app == null ? "" : app.toString()).toString();
		}
		if ("GetAppInfor".equals(method)) {
			JSONObject app = app(p);
			return app == null ? "" : app.toString();
		}
		if ("GetMarketList".equals(method)) {
			JSONArray markets = Seed.array("app", "markets");
			JSONArray list = new JSONArray();
			for (int i = 0; i < markets.length(); i++) {
				if (p.get("app_id") == null || String.valueOf(markets.getJSONObject(i).getInt("T_SID")).equals(p.get("app_id"))) {
					list.put(markets.getJSONObject(i));
				}
			}
			return list.toString();
		}
		return null;
	}

	/** The app with the app_id (T_SID) and client_type (ClientType, when sent), or null. */
	static JSONObject app(Map<String, String> p) throws Exception {
		JSONArray apps = Seed.array("app", "apps");
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			if (String.valueOf(app.getInt("T_SID")).equals(p.get("app_id"))
					&& (p.get("client_type") == null || String.valueOf(app.getInt("ClientType")).equals(p.get("client_type")))) {
				return apps.getJSONObject(i);
			}
		}
		return null;
	}
}
