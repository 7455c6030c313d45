package com.evvitix.childmain.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.SettingSystem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsChannelTest extends AppTestBase {

	@Before
	public void settings() {
		BaseApplication.settingSystem = new SettingSystem();
	}

	/** The list page of a channel (tagged with its type id), once the pager has built it. */
	static ListView list(NewsHomeChannelActivity2 a, int typeId) {
		return (ListView) a.getWindow().getDecorView().findViewWithTag(typeId);
	}

	/** News rows in a list (without the pull-to-refresh head, the banner and the footer). */
	static int rows(ListView lv) {
		return lv == null ? -1 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** J10: channel tabs, a channel's first page with its top news in the banner, more pages, another tab, open an item. */
	@Test
	public void newsTab() {
		final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
		waitFor(() -> rows(list(a, 1)) == 10, 10000);
		LinearLayout tabs = (LinearLayout) a.findViewById(R.id.tab_layout);
		assertEquals(4, tabs.getChildCount());
		assertEquals("本地", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(3, ((ViewPager) list(a, 1).findViewById(R.id.guidePages)).getAdapter().getCount());

		a.onLoadMore();
		waitFor(() -> rows(list(a, 1)) == 13, 10000);

		tabs.getChildAt(1).performClick();
		waitFor(() -> rows(list(a, 2)) == 4, 10000);
		ListView lv = list(a, 2);
		int pos = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("114", next.getStringExtra("newsInforId"));
	}

	/** Each online start replaces the cached channel types; offline the tabs come from that cache. */
	@Test
	public void channelsFromCacheOffline() {
		for (int i = 0; i < 2; i++) {
			final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
			waitFor(() -> ((LinearLayout) a.findViewById(R.id.tab_layout)).getChildCount() == 4, 10000);
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
		final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.tab_layout);
		waitFor(() -> tabs.getChildCount() > 0, 10000);
		assertEquals(4, tabs.getChildCount());
		assertEquals("体育", ((TextView) tabs.getChildAt(3)).getText().toString());
	}
}
