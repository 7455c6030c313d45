/*
 * Robolectric tests of the news screen, whose channel tabs and per-channel lists come from the
 * local SOAP server. Each list page is found by a tag equal to its type id, and rows are counted
 * without headers or footers. Other tests cover the SQLite item cache directly and the tabs built
 * from the cached channel types when there is no network.
 */
package com.evvitix.childmain.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.sqldata.NewsInforHelper;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.SettingSystem;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsChannelTest extends AppTestBase {

	@Before
	public void settings() {
		// A fresh settings object for each test, so one test's settings do not reach the next.
		BaseApplication.settingSystem = new SettingSystem();
	}

	/** The list page of a channel (tagged with its type id), once the pager has built it. */
	static ListView list(NewsHomeChannelActivity2 a, int typeId) {
		// The tag is compared with equals on the boxed type id, so the page must be tagged with an
		// Integer.
		return (ListView) a.getWindow().getDecorView().findViewWithTag(typeId);
	}

	/** News rows in a list (without the pull-to-refresh head, the banner and the footer). */
	static int rows(ListView lv) {
		// Returns -1 while the page is not built yet, so a wait for a row count keeps waiting
		// instead of failing with a null pointer.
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
		// The banner pager of channel 1 holds 3 top news pages.
		assertEquals(3, ((ViewPager) list(a, 1).findViewById(R.id.guidePages)).getAdapter().getCount());

		// Called directly instead of through scrolling; the next page adds 3 rows, taking 10 to
		// 13.
		a.onLoadMore();
		waitFor(() -> rows(list(a, 1)) == 13, 10000);

		tabs.getChildAt(1).performClick();
		waitFor(() -> rows(list(a, 2)) == 4, 10000);
		ListView lv = list(a, 2);
		// The first position after the headers is the first news row.
		int pos = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("114", next.getStringExtra("newsInforId"));
	}

	/** A channel whose first page holds one item (体育) lists it. */
	@Test
	public void oneItemChannelListsIt() {
		final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
		waitFor(() -> ((LinearLayout) a.findViewById(R.id.tab_layout)).getChildCount() == 4, 10000);
		((LinearLayout) a.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
		waitFor(() -> rows(list(a, 4)) == 1, 10000);
	}

	/** The news item cache gives back, by list type, the items put in; an item put again under its type replaces its row. */
	@Test
	public void itemCacheGivesBackWhatWasPut() {
		NewsInforHelper helper = new NewsInforHelper(RuntimeEnvironment.getApplication());
		NewsInfor put = new NewsInfor();
		put.setInforID(121);
		put.setTitle("足球联赛第五轮战报");
		put.setDescription("<p>战报</p>");
		put.setImgUrl("images/news_s1.png");
		put.setCreateTime("2014-05-08 10:00");
		put.setClicks(10);
		put.setType(4);
		// insertInfor takes a single item or a list and reports success as a boolean.
		assertTrue(helper.insertInfor(put));
		NewsInfor other = new NewsInfor();
		other.setInforID(118);
		other.setType(3);
		assertTrue(helper.insertInfor(Arrays.asList(other)));

		List<NewsInfor> got = helper.getInfors(4);
		assertEquals(1, got.size());
		NewsInfor back = got.get(0);
		// All fields are compared in one list, so a failure shows every value at once; clicks is
		// 10L because getClicks returns a long, and Integer 10 would not equal it.
		assertEquals(Arrays.asList(121, "足球联赛第五轮战报", "<p>战报</p>", "images/news_s1.png", "2014-05-08 10:00", 10L, 4),
				Arrays.asList(back.getInforID(), back.getTitle(), back.getDescription(), back.getImgUrl(),
						back.getCreateTime(), back.getClicks(), back.getType()));
		// getInfor takes a position first and then a type; here it is the first item of type 3.
		assertEquals(118, helper.getInfor(0, 3).getInforID());

		put.setTitle("足球联赛第五轮战报（更新）");
		assertTrue(helper.insertInfor(put));
		// The size stays 1 after the second insert, so the row with the same id was replaced and
		// not added again.
		assertEquals(Arrays.asList(1, "足球联赛第五轮战报（更新）"), Arrays.asList(helper.getInfors(4).size(), helper.getInfor(0, 4).getTitle()));
	}

	/** Each online start replaces the cached channel types; offline the tabs come from that cache. */
	@Test
	public void channelsFromCacheOffline() {
		// Two online starts, so the cache read later holds the types from the latest start.
		for (int i = 0; i < 2; i++) {
			final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
			waitFor(() -> ((LinearLayout) a.findViewById(R.id.tab_layout)).getChildCount() == 4, 10000);
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen treat itself as offline and read the tabs from
		// the cache.
		shadowOf(cm).setActiveNetworkInfo(null);
		final NewsHomeChannelActivity2 a = Robolectric.buildActivity(NewsHomeChannelActivity2.class).setup().get();
		final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.tab_layout);
		waitFor(() -> tabs.getChildCount() > 0, 10000);
		assertEquals(4, tabs.getChildCount());
		assertEquals("体育", ((TextView) tabs.getChildAt(3)).getText().toString());
	}
}
