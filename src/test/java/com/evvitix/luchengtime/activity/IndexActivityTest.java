/*
 * Covers the splash and main screen. Saved credentials are written before the splash is built, so
 * the splash logs in with them and then starts MainActivity. The tests check that MainActivity's
 * five tabs map to their activities and that a chosen tab opens. They also check that back during
 * the splash stops the start of the main screen, and that a wrong password leaves no account set.
 */
package com.evvitix.luchengtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.brand.BrandActivity;
import com.evvitix.childmain.news.NewsHomeChannelActivity2;
import com.evvitix.childmain.preferential.PreferentialMainActivity;
import com.evvitix.childmain.product.ProductActivity;
import com.evvitix.childmain.setting.ChildSettingActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.luchengtime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/** J1: the splash logs in from the saved settings and opens the five tabs. */
public class IndexActivityTest extends AppTestBase {

	/**
	 * The credentials go into the settings preferences the splash reads, before the activity is
	 * built and set up, so it sees them when it starts.
	 */
	private IndexActivity startWithSaved(String userName, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ChildSetting_SystemSetting", Context.MODE_PRIVATE)
				.edit().putString("userName", userName).putString("password", password).commit();
		return Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	private Intent nextStarted(IndexActivity index) {
		// A one-slot array carries the found intent out of the lambda, since the local itself
		// cannot be reassigned there.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(index).getNextStartedActivity()) != null, 10000);
		return next[0];
	}

	@Test
	public void savedUserLogsInAndMainShowsFiveTabs() {
		IndexActivity index = startWithSaved("test", "123456");
		// Logging in sets the static BaseApplication.userAccount, so the test waits up to 5000 ms
		// for it.
		waitFor(() -> BaseApplication.userAccount != null, 5000);
		assertEquals("test", BaseApplication.userAccount.getUserName());

		Intent next = nextStarted(index);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Robolectric's TabHost keeps the tab specs; each tab's activity is started from its intent.
		ShadowTabHost tabHost = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
		Class<?>[] tabs = { PreferentialMainActivity.class, ProductActivity.class, BrandActivity.class,
				NewsHomeChannelActivity2.class, ChildSettingActivtiy.class };
		String[] tags = { "preferential", "product", "brand", "news", "setting" };
		for (int i = 0; i < tabs.length; i++) {
			// Each tag's content intent must name its activity, so tag order and activity class
			// stay paired.
			assertEquals(tabs[i].getName(), shadowOf(tabHost.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
		}
		// The first tab is current before any click.
		assertEquals("preferential", tabHost.getCurrentTabSpec().getTag());

		main.findViewById(R.id.layout_brand).performClick();
		assertEquals("brand", tabHost.getCurrentTabSpec().getTag());
		// Besides switching the current tab, the click also marks its button as selected.
		assertTrue(main.findViewById(R.id.layout_brand).isSelected());
		// TabHost does not start the tab's activity here, so it is built from the spec's intent.
		Intent tab = shadowOf(tabHost.getCurrentTabSpec()).getContentAsIntent();
		BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, tab).setup().get();
		assertEquals("品牌", ((TextView) brand.findViewById(R.id.title_bar_text)).getText().toString());

		// keys other than back (volume here) go on to the system
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void backDuringSplashOpensNoMain() throws Exception {
		// Blank credentials leave nothing to log in with, so only the back press decides what
		// happens.
		IndexActivity index = startWithSaved("", "");
		index.onBackPressed();
		// The sleep runs past the splash's delay in real time, and idling the looper then runs
		// anything that came due; the next-started intent must still be null.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordLeavesUserLoggedOut() {
		IndexActivity index = startWithSaved("test", "wrong");
		// The splash still moves on after a failed login, so waiting for its next activity marks
		// the end of the attempt.
		nextStarted(index);
		// A wrong password leaves the static account unset.
		assertNull(BaseApplication.userAccount);
	}
}
