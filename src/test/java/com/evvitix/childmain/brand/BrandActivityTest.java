/*
 * Robolectric tests of the brand screen against the local SOAP server's seeded brands. They cover
 * the order of brands in each tab, paging with a last-page toast, opening a brand, search, and the
 * classify popup. Fragments are also rebuilt from saved state, including after a failed page load,
 * to check that paging continues without duplicate rows. A direct service call checks filtering by
 * type.
 */
package com.evvitix.childmain.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.fragment.NearbyFragment;
import com.evvitix.childmain.brand.fragment.RecommendFragment;
import com.evvitix.childmain.brand.fragment.UpToDateFragment;
import com.evvitix.childmain.brand.service.BrandService;
import com.evvitix.common.activity.CommonSearchActivity;
import com.evvitix.common.buibaimap.CommonLocationOverlay;
import com.evvitix.common.mode.Brand;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: the brand tab lists brands (recommended / nearby / newest), pages on, opens a brand, search, classify window. */
public class BrandActivityTest extends AppTestBase {

	private static GridView grid(Activity activity, int id, int count) {
		// Waits up to 10 s for the grid to exist and hold at least count brands, because pages
		// arrive from background requests.
		waitFor(() -> activity.findViewById(id) != null && ((GridView) activity.findViewById(id)).getCount() >= count, 10000);
		return (GridView) activity.findViewById(id);
	}

	private static Brand at(GridView grid, int position) {
		return (Brand) grid.getItemAtPosition(position);
	}

	@Test
	public void brandTabListsPagesAndOpensBrand() {
		// the position comes from the location stand-in, as at the start (IndexActivity)
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// A position set before the overlay asks for it, so the nearby tab has a location to
		// measure distances from.
		here.setLongitude(120.70);
		here.setLatitude(28.04);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		new CommonLocationOverlay(app).getLocation();

		BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
		// recommended: the 9 recommended brands first, 20 a page
		GridView recommend = grid(activity, R.id.gv_brand_main_recommend, 20);
		assertEquals(20, recommend.getCount());
		// Positions 8 and 9 check the boundary between the 9 recommended brands and the rest.
		assertEquals(1, at(recommend, 8).getIsRecom());
		assertEquals(0, at(recommend, 9).getIsRecom());
		// nearby: nearest first (brand 16 lies at 120.698, 28.042)
		GridView nearby = grid(activity, R.id.gv_brand_main_nearby, 20);
		assertEquals("星光影院", at(nearby, 0).getStarName());
		assertEquals("0.3km", at(nearby, 0).getDistanceString());
		// newest: its tab button
		((RadioGroup) activity.findViewById(R.id.main_radio)).getChildAt(2).performClick();
		assertEquals(7, at(grid(activity, R.id.gv_brand_main_uptodata, 20), 0).getgId());

		// scrolling to the end loads page 2 (26 brands in all), then tells the last page
		recommend.setSelection(19);
		grid(activity, R.id.gv_brand_main_recommend, 26);
		// After page 2 there is nothing left, so reaching row 25 gives the last-page toast instead
		// of a request.
		recommend.setSelection(25);
		waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()), 10000);

		recommend.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrandDetailedActivity.class.getName(), detail.getComponent().getClassName());
		// The brand at the clicked position is the one whose id is passed as "brandId".
		assertEquals(at(recommend, 0).getgId(), detail.getIntExtra("brandId", 0));

		activity.findViewById(com.evvitix.header.R.id.title_btn_share).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("brand", search.getStringExtra("searchType"));

		// the classify window (its widget button): picking a class fills the second list
		activity.findViewById(com.evvitix.header.R.id.title_bar_btn_back).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		ListView parent = (ListView) window.getContentView().findViewById(R.id.lv_classify_window_parent);
		// Picking position 1 of the parent list fills the child list from the server.
		parent.performItemClick(null, 1, 1);
		ListView child = (ListView) window.getContentView().findViewById(R.id.lv_classify_window_child);
		assertEquals("测试数据2", child.getAdapter().getItem(0));
	}

	/** 推荐 → 附近 → 最新 → 推荐: the recommended page comes back with its brands. */
	@Test
	public void tabPagesComeBack() {
		BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
		grid(activity, R.id.gv_brand_main_recommend, 20);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_radio);
		// Visits the nearby tab, then the newest tab, then back to recommended.
		for (int tab : new int[] { 1, 2, 0 }) {
			tabs.getChildAt(tab).performClick();
		}
		assertEquals(20, grid(activity, R.id.gv_brand_main_recommend, 20).getCount());
		// A load view that is still visible would mean the returning page started loading again
		// instead of keeping its brands.
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.gv_brand_main_recommend).getParent())
				.findViewById(R.id.fl_load_view).getVisibility());
	}

	/** Puts page in the host in place of old, with old's saved state, as the system recreates a page. */
	private static void recreate(FragmentActivity host, Fragment old, Fragment page) {
		// Clearing the toast lets scrollToEnd treat any toast as one raised after this recreate.
		ShadowToast.reset();
		FragmentTransaction t = host.getSupportFragmentManager().beginTransaction();
		if (old != null) {
			// The state is saved while old is still attached, before the transaction removes it.
			page.setInitialSavedState(host.getSupportFragmentManager().saveFragmentInstanceState(old));
			t.remove(old);
		}
		t.add(android.R.id.content, page).commit();
		// Runs the transaction now, so the new page's views exist when the test looks them up.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Scrolls to the grid's end; returns once it holds more than count brands or a toast came since
	 * recreate. A page recreated with its grid at the end may ask for the next page by itself.
	 */
	private static void scrollToEnd(GridView grid, int count) {
		grid.setSelection(grid.getCount() - 1);
		// A toast also ends the wait, because a failed or last page adds no rows.
		waitFor(() -> grid.getCount() > count || ShadowToast.getTextOfLatestToast() != null, 10000);
	}

	/**
	 * Each brand page: a further page that cannot be fetched is told as an error and asked for
	 * again; a page recreated from its saved state shows its brands once and goes on paging where it was.
	 */
	@Test
	public void brandPagesRecreatedOrFailedGoOnPaging() {
		// Three instances for each kind: the first page, the page rebuilt from its state, and a
		// second rebuild.
		Fragment[][] pages = { { new RecommendFragment(), new RecommendFragment(), new RecommendFragment() },
				{ new NearbyFragment(), new NearbyFragment(), new NearbyFragment() },
				{ new UpToDateFragment(), new UpToDateFragment(), new UpToDateFragment() } };
		int[] grids = { R.id.gv_brand_main_recommend, R.id.gv_brand_main_nearby, R.id.gv_brand_main_uptodata };
		for (int i = 0; i < pages.length; i++) {
			// A new host for each kind, so pages of different kinds never share a fragment
			// manager.
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			recreate(host, null, pages[i][0]);
			GridView grid = grid(host, grids[i], 20);
			// the network is down (every connection goes to a dead address) while page 2 is asked for
			ProxySelector network = ProxySelector.getDefault();
			ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
			try {
				scrollToEnd(grid, 20);
			} finally {
				// Restored in finally, so later requests and tests reach the server again even if
				// the wait fails.
				ProxySelector.setDefault(network);
			}
			assertEquals("网络异常!!", ShadowToast.getTextOfLatestToast());

			recreate(host, pages[i][0], pages[i][1]);
			// Rebuilt after the failure, the page still holds 20 brands; reaching the end must
			// fetch page 2, for 26.
			scrollToEnd(grid = grid(host, grids[i], 20), 20);
			assertEquals(26, grid.getCount());
			recreate(host, pages[i][1], pages[i][2]);
			// The third page starts from a state that already holds 26 brands, so the end gives
			// the last-page toast and the count stays 26 with no duplicates.
			scrollToEnd(grid = grid(host, grids[i], 26), 26);
			assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
			assertEquals(26, grid.getCount());
		}
	}

	@Test
	public void classifyFilterListsOnlyBrandsOfThatType() {
		// The last argument is the type filter; seeded type 191 has three brands.
		List<Brand> type191 = BrandService.getBrandListTab(1, 20, 0, 0, 0, 191);
		assertEquals(3, type191.size());
		assertEquals("星光影院", type191.get(0).getStarName());
		assertEquals("桌游吧", type191.get(2).getStarName());
		// An unknown type gives an empty list rather than null, since size() is called on the
		// result.
		assertEquals(0, BrandService.getBrandListTab(1, 20, 0, 0, 0, 999).size());
	}
}
