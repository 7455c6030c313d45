package com.evvitix.luchengtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.brand.BrandActivity;
import com.evvitix.common.BaseApplication;
import com.evvitix.luchengtime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1: the splash logs in from the saved settings and opens the five tabs. */
public class IndexActivityTest extends AppTestBase {

	private IndexActivity startWithSaved(String userName, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ChildSetting_SystemSetting", Context.MODE_PRIVATE)
				.edit().putString("userName", userName).putString("password", password).commit();
		return Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	private Intent nextStarted(IndexActivity index) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(index).getNextStartedActivity()) != null, 10000);
		return next[0];
	}

	@Test
	public void savedUserLogsInAndMainShowsFiveTabs() {
		IndexActivity index = startWithSaved("test", "123456");
		waitFor(() -> BaseApplication.userAccount != null, 5000);
		assertEquals("test", BaseApplication.userAccount.getUserName());

		Intent next = nextStarted(index);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(5, tabHost.getTabWidget().getTabCount());
		assertEquals("preferential", tabHost.getCurrentTabTag());

		main.findViewById(R.id.layout_brand).performClick();
		assertEquals("brand", tabHost.getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof BrandActivity);
	}

	@Test
	public void wrongPasswordLeavesUserLoggedOut() {
		IndexActivity index = startWithSaved("test", "wrong");
		nextStarted(index);
		assertNull(BaseApplication.userAccount);
	}
}
