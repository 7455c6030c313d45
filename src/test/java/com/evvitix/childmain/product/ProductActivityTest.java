/*
 * Checks the products tab, whose lists are activities embedded by ProductActivity and reached
 * through its static manager by id. Each list has a HeaderViewListAdapter; the wrapped adapter
 * groups products into rows, so row counts differ from product counts. The main screen is built
 * once per test by the first page call, and started intents are read from the application's
 * shadow. Tests cover the ads, paging, the sort orders of the price and newest tabs, short rows,
 * and the search button.
 */
package com.evvitix.childmain.product;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.activity.CommonSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J6: the products tab - ads, the popular / price / newest lists with paging, rows and ads opening the detail, search. */
public class ProductActivityTest extends AppTestBase {

	/**
	 * Built lazily by the first call to page and reused for the rest of the test.
	 */
	private ProductActivity main;

	/** LocalActivityManager starts the embedded lists through ActivityThread, whose SDK-sandbox check Robolectric lacks. */
	private Activity page(String id) {
		if (main == null) {
			main = Robolectric.buildActivity(ProductActivity.class).setup().get();
		}
		return ProductActivity.manager.getActivity(id);
	}

	private static HeaderViewListAdapter list(Activity a) {
		return (HeaderViewListAdapter) ((ListView) a.findViewById(R.id.pull_recommend_listView)).getAdapter();
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void topicListShowsAdsPagesAndOpensDetailAndSearch() {
		Activity topic = page("TopicDiscussionActivity");
		HeaderViewListAdapter list = list(topic);
		ListAdapter rows = list.getWrappedAdapter();
		// The list, the two headers and the ad pager all fill in separately, so all three are
		// awaited together.
		waitFor(() -> rows.getCount() > 0 && list.getHeadersCount() == 2
				&& ((ViewPager) list.getView(1, null, null).findViewById(R.id.guidePages)).getChildCount() > 0, 10000);
		// 10 products of the first page, most collected first, three to a row
		assertEquals(4, rows.getCount());
		assertEquals("提拉米苏", title(rows, 0));
		ViewPager ads = (ViewPager) list.getView(1, null, null).findViewById(R.id.guidePages);
		assertEquals(3, ads.getAdapter().getCount());
		ads.getChildAt(0).performClick();
		// The first ad opens product 1.
		assertEquals(1, next().getIntExtra("product_id", 0));

		// load more: the 4 products of page 2 follow in two rows
		list.getView(list.getCount() - 1, null, null).performClick();
		waitFor(() -> rows.getCount() > 4, 10000);
		assertEquals(6, rows.getCount());
		assertEquals("护眼台灯", title(rows, 5));

		main.findViewById(R.id.title_btn_share).performClick();
		Intent search = next();
		assertEquals(CommonSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("product", search.getStringExtra("searchType"));
	}

	/** Page 1's 10 products end in a one-product row: its empty slots show nothing and do nothing when tapped. */
	@Test
	public void shortRowShowsOnlyItsProduct() {
		ListAdapter rows = list(page("TopicDiscussionActivity")).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 4, 10000);
		// Row 3 is drawn into row 1's recycled view, so the empty slots must be hidden even in a
		// view that showed products.
		View row = rows.getView(3, rows.getView(1, null, null), null);
		for (int slot : new int[] { R.id.tv_product_right_item_small_Topimg, R.id.iv_product_right_item_small_bottomimg }) {
			assertEquals(View.INVISIBLE, ((View) row.findViewById(slot).getParent()).getVisibility());
			row.findViewById(slot).performClick();
			assertNull(next());
		}
		// Reusing the same view for a full row must make the slot visible again.
		rows.getView(1, row, null);
		assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.tv_product_right_item_small_Topimg).getParent()).getVisibility());
	}

	@Test
	public void typeTabsListByPriceAndByDateAndRowsOpenTheDetail() {
		Activity price = page("PriceActivity");
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		main.findViewById(R.id.product_tab_priceSce).performClick();
		// The price tab switches the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		// Ten product ids as listed on the price tab, in that order.
		assertEquals(asList(10, 2, 9, 7, 14, 5, 1, 12, 8, 13), ids(price));

		main.findViewById(R.id.product_tab_ZuiNew).performClick();
		assertEquals(2, pager.getCurrentItem());
		Activity newest = page("MostNewActivity");
		assertEquals(asList(7, 14, 2, 9, 4, 11, 6, 13, 1, 8), ids(newest));

		ListView list = (ListView) newest.findViewById(R.id.pull_recommend_listView);
		// Position 2 opens product 14, the second in the newest order.
		list.performItemClick(null, 2, 0);
		Intent detail = next();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(14, detail.getIntExtra("product_id", 0));
	}

	private static String title(ListAdapter rows, int row) {
		View v = rows.getView(row, null, null);
		// Even rows use the left layout's big title and odd rows the right's, so row 5 reads the
		// right one.
		int id = row % 2 == 0 ? R.id.tv_product_left_item_big_title : R.id.tv_product_right_item_big_title;
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static List<Integer> ids(Activity a) {
		ListAdapter rows = list(a).getWrappedAdapter();
		// Waits for the first load, then reads the product id of each item in the wrapped adapter
		// in order.
		waitFor(() -> rows.getCount() > 0, 10000);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < rows.getCount(); i++) {
			ids.add(((Product) rows.getItem(i)).getAid());
		}
		return ids;
	}
}
