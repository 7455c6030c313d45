/*
 * Checks that the app record fetched from the server survives a round trip through the local
 * appInfo table, and that AnalyzeJSON hands back the server's raw answer as text. The first test
 * fetches the record, inserts it, changes its version fields, reads it back and then empties the
 * table. The second test calls the SOAP endpoint directly and parses its answer in two stages.
 */
package com.evvitix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitix.AppTestBase;
import com.evvitix.common.mode.AppInfo;
import com.evvitix.common.sqldata.AppInfoHelper;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.AnalyzeJSON;
import com.evvitix.common.web.WebParameterModel;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** App info from the server (seed/app.json) kept in the appInfo table; AnalyzeJSON's raw call. */
public class MarketServiceTest extends AppTestBase {

	@Test
	public void appInfoReadFromServerStoredAndUpdated() {
		// The argument is the app id; the expected number and name come from the seeded record for
		// app 1.
		AppInfo info = MarketService.getAppInfo(1);
		assertEquals(1, info.getAppId());
		assertEquals(2, info.getVersionNum());
		assertEquals("V2.0", info.getVersion());

		AppInfoHelper db = new AppInfoHelper(RuntimeEnvironment.getApplication());
		assertTrue(db.insertAppInfo(info));
		assertEquals("鹿城时光", db.getAppInfo(1).getAppName());
		info.setVersion("V2.1");
		info.setVersionNum(3);
		assertTrue(db.updateAppInfo(info));
		assertEquals("V2.1", db.getAppInfo(1).getVersion());
		assertEquals(3, db.getAppInfo(1).getVersionNum());
		// The update URL was never changed, so it must come back as it was, which shows the update
		// keeps the columns it was not meant to alter.
		assertEquals(info.getUpdateUrl(), db.getAppInfo(1).getUpdateUrl());
		// Emptying the table leaves nothing behind for other tests, so the lookup of id 1 must
		// then return null.
		db.delete("delete from appInfo");
		assertNull(db.getAppInfo(1));
	}

	@Test
	public void analyzeJsonReturnsTheResultText() throws Exception {
		String text = AnalyzeJSON.getStrData("http://www.soapns.example/", "get_app_info",
				ConstData.WEBSERVECE_ROOT + "appInfoWS.asmx", Arrays.asList(new WebParameterModel("app_id", 1),
						new WebParameterModel("client_type", 1)));
		// The outer object's content field is itself JSON text, so it is parsed a second time
		// before Version is read.
		assertEquals("V2.0", new JSONObject(new JSONObject(text).getString("content")).getString("Version"));
	}
}
