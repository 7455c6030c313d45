/*
 * Covers the offers home, the offer list with its three tabs and the offer detail against the seed
 * offers. Helpers build each screen from the extra it reads: advertModel for the list, activity_id
 * for the detail. The next helper pops the intent a click started and checks its target class.
 * Loads run off the test thread, so tests poll with waitFor. Where the order of background work
 * matters, a PausedExecutorService takes over AsyncTask so the test decides when queued work runs
 * and can count it. Tests that break the network swap the default ProxySelector and restore it in
 * finally.
 */
package com.evvitix.childmain.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.fragment.MostNewFrament;
import com.evvitix.childmain.preferential.fragment.RecentlyFrament;
import com.evvitix.childmain.preferential.fragment.RecommendFrament;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.preferential.mode.ShaiXuanModel;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.CommonCommentActivity;
import com.evvitix.common.activity.CommonGraphicDetailsActivity;
import com.evvitix.common.buibaimap.CommonItemizedOverlay;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.service.CommentService;
import com.evvitix.header.view.CommonTitleBar;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J3 offers home, J4 offer list, J5 offer detail, against the local server's seed/offers.json. */
public class OffersTest extends AppTestBase {

	/**
	 * Pops the activity's next started intent; if nothing was started, the call on the null intent
	 * throws instead of failing an assertion.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Counts data rows only: 12 entries with one header and one footer give 10.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * The list screen takes both its type id and its title text from the ShaiXuanModel passed as a
	 * serializable extra.
	 */
	private static PreferentialActivity offerList(int typeId, String name) {
		ShaiXuanModel model = new ShaiXuanModel();
		model.setTypeid(typeId);
		model.setDescribes(name);
		Intent intent = new Intent().putExtra("advertModel", model);
		return Robolectric.buildActivity(PreferentialActivity.class, intent).setup().get();
	}

	/**
	 * The loading layer going away is taken as the sign that the detail has been filled in.
	 */
	private static PreferentialDetailActivity detail(int id) {
		Intent intent = new Intent().putExtra("activity_id", id);
		final PreferentialDetailActivity a = Robolectric.buildActivity(PreferentialDetailActivity.class, intent)
				.setup().get();
		waitFor(() -> a.findViewById(R.id.linner_common_loading).getVisibility() == View.GONE, 10000);
		return a;
	}

	@Test
	public void homeShowsAdsAndGridOpensOfferList() {
		final PreferentialMainActivity home = Robolectric.buildActivity(PreferentialMainActivity.class).setup().get();
		// The gallery's loading image is hidden once the ads have arrived, so the dot count is
		// checked only then.
		waitFor(() -> home.findViewById(R.id.iv_common_gallery_loadimg).getVisibility() == View.GONE, 10000);
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.viewGroup)).getChildCount()); // one dot per ad

		Gallery gallery = (Gallery) home.findViewById(R.id.common_gallery);
		View ad = gallery.getSelectedView();
		// The ad's tag holds an offer id, which must reach the detail screen unchanged as
		// activity_id.
		gallery.performItemClick(ad, gallery.getSelectedItemPosition(), 0);
		assertEquals(ad.getTag(), next(home, PreferentialDetailActivity.class).getIntExtra("activity_id", -1));

		GridView grid = (GridView) home.findViewById(R.id.gv_main_GridView);
		assertEquals(6, grid.getCount());
		// Grid position 2 must carry type 191 and its name through to the list screen.
		grid.performItemClick(null, 2, 2);
		ShaiXuanModel chosen = (ShaiXuanModel) next(home, PreferentialActivity.class).getSerializableExtra("advertModel");
		assertEquals(191, chosen.getTypeid());
		assertEquals("娱乐", chosen.getDescribes());
	}

	@Test
	public void offerListShowsRecommendedOffersOfTypeAndOpensDetail() {
		final PreferentialActivity list = offerList(188, "美食");
		assertEquals("美食", ((TextView) list.findViewById(R.id.title_bar_text)).getText().toString());
		final ListView recommend = (ListView) list.findViewById(R.id.pull_recommend_listView);
		waitFor(() -> rows(recommend) == 10, 10000);
		// recommended first: offers 1, 4, 7, 10 of type 188
		assertEquals("老城火锅", ((TextView) recommend.getChildAt(1).findViewById(R.id.tv_preferential_item_tvshopName)).getText());
		assertEquals(View.VISIBLE, recommend.getChildAt(1).findViewById(R.id.preferential_detail_isStick).getVisibility());
		// Item positions count the header too: position 4 is the fourth offer, offer 10, and
		// position 5 the first one not recommended.
		assertEquals(10, ((Preferential) recommend.getItemAtPosition(4)).getAid());
		// isRecommand returns a string, hence the comparison with "false".
		assertEquals("false", ((Preferential) recommend.getItemAtPosition(5)).isRecommand());

		// Position 2 is the second offer of type 188, offer 4.
		recommend.performItemClick(recommend.getChildAt(2), 2, 2);
		assertEquals(4, next(list, PreferentialDetailActivity.class).getIntExtra("activity_id", -1));

		// the other tabs: ending soonest (offer 5) and newest (offer 11) first
		final ListView recently = (ListView) list.findViewById(R.id.pull_recently_listView);
		waitFor(() -> rows(recently) == 10, 10000);
		assertEquals(5, ((Preferential) recently.getItemAtPosition(1)).getAid());
		((RadioGroup) list.findViewById(R.id.main_radio)).getChildAt(2).performClick();
		// The third tab's list only exists once its fragment has been created, so the wait checks
		// for null first.
		waitFor(() -> list.findViewById(R.id.pull_most_new_listView) != null
				&& rows((ListView) list.findViewById(R.id.pull_most_new_listView)) == 10, 10000);
		assertEquals(11, ((Preferential) ((ListView) list.findViewById(R.id.pull_most_new_listView)).getItemAtPosition(1)).getAid());
	}

	/** Paging ends at the last page; a pull to refresh then lists page 1 again. */
	@Test
	public void lastPageEndsLoadingMoreAndRefreshStartsAgain() {
		PreferentialActivity list = offerList(188, "美食");
		final ListView recommend = (ListView) list.findViewById(R.id.pull_recommend_listView);
		waitFor(() -> rows(recommend) == 10, 10000);
		final View footer = recommend.findViewById(R.id.load_more_view);
		final TextView more = (TextView) footer.findViewById(R.id.load_more_tv);
		// Page 2 holds five offers, giving 15 rows, and the footer text stays visible for more.
		footer.performClick();
		waitFor(() -> rows(recommend) == 15 && more.getVisibility() == View.VISIBLE, 10000);
		assertEquals("加载更多", more.getText().toString());
		footer.performClick(); // page 3 is empty
		waitFor(() -> "已全部加载".equals(more.getText().toString()), 10000);
		// Once all pages are in, a further tap must start nothing, so the footer stays as it is
		// and the count stays at 15.
		footer.performClick();
		assertEquals(View.VISIBLE, more.getVisibility()); // no further request started
		assertEquals(15, rows(recommend));

		// pull, from AppTestBase, drags the list by 600; the refresh replaces the 15 rows with
		// page 1's 10.
		pull(recommend, 600);
		waitFor(() -> rows(recommend) == 10, 10000);
		assertEquals(View.VISIBLE, recommend.getVisibility());
	}

	/** After loading more, a tab swiped out of the pager and back lists page 1 again. */
	@Test
	public void tabBackInPagerStartsAtFirstPage() {
		final PreferentialActivity list = offerList(188, "美食");
		ListView recommend = (ListView) list.findViewById(R.id.pull_recommend_listView);
		waitFor(() -> rows(recommend) == 10, 10000);
		recommend.findViewById(R.id.load_more_view).performClick();
		waitFor(() -> rows(recommend) == 15, 10000);
		ViewPager pager = (ViewPager) list.findViewById(R.id.vPager);
		// Idling the main looper lets the pager destroy the first tab's view before swiping back.
		pager.setCurrentItem(2, false); // swiped over to the last tab, which drops the first
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		// Swiping back builds a new list view, so the test waits until the found view is a
		// different instance.
		waitFor(() -> list.findViewById(R.id.pull_recommend_listView) != recommend, 10000);
		final ListView again = (ListView) list.findViewById(R.id.pull_recommend_listView);
		waitFor(() -> rows(again) != 15, 10000);
		// The first offer again, not the loaded-more state, shows the tab restarted at page 1.
		assertEquals(1, ((Preferential) again.getItemAtPosition(1)).getAid());
	}

	/** A first load that fails shows the empty view; a tap on it loads the offers and shows them. */
	@Test
	public void tapAfterFailedLoadShowsOffers() throws Exception {
		ProxySelector proxies = ProxySelector.getDefault();
		// Binding port 0 picks a free port; closing it at once leaves a port where nothing
		// listens, so every load through the proxy fails.
		ServerSocket dead = new ServerSocket(0);
		dead.close();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", dead.getLocalPort())));
		final PreferentialActivity list;
		try {
			list = offerList(188, "美食");
			waitFor(() -> list.findViewById(R.id.pull_recommend_listView).getVisibility() == View.GONE
					&& list.findViewById(R.id.pull_recently_listView).getVisibility() == View.GONE, 10000);
		} finally {
			// The proxy is restored before the taps below, so the reloads they start can reach the
			// server.
			ProxySelector.setDefault(proxies);
		}
		for (int id : new int[] { R.id.pull_recommend_listView, R.id.pull_recently_listView }) {
			final ListView tab = (ListView) list.findViewById(id);
			// The empty view sits beside the list in the same parent, so it is looked up there.
			View noData = ((View) tab.getParent()).findViewById(R.id.tv_preferential_recomm_noData);
			noData.performClick();
			waitFor(() -> rows(tab) == 10, 10000);
			assertEquals(View.VISIBLE, tab.getVisibility());
			assertEquals(View.GONE, noData.getVisibility());
		}
	}

	/** The system rebuilds the offer tabs from their classes (rotation, process restore); each lists its type again. */
	@Test
	public void tabsRebuiltBySystemListTheirType() {
		BaseApplication.settingSystem = new SettingSystem();
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work is queued, not run, so loads started during recreate only run at runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new RecommendFrament(189), "0")
				.add(android.R.id.content, new RecentlyFrament(189), "1")
				.add(android.R.id.content, new MostNewFrament(189), "2").commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Recreating rebuilds the fragments from their classes; the type 189 they were given
		// through the constructor must still hold for each tab afterwards.
		host.recreate();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		int[] lists = { R.id.pull_recommend_listView, R.id.pull_recently_listView, R.id.pull_most_new_listView };
		for (int i = 0; i < 3; i++) {
			// Tags "0" to "2" match the order of the list ids below.
			Fragment tab = host.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			assertEquals(3, rows((ListView) tab.getView().findViewById(lists[i]))); // offers 19, 20, 21 of type 189
		}
	}

	@Test
	public void detailShowsOfferAndAddsInterest() {
		login();
		PreferentialDetailActivity a = detail(17);
		assertEquals("欢乐KTV周末半价", text(a, R.id.preferential_detail_txt_shop_name));
		assertEquals("￥115.0", text(a, R.id.preferential_tv_txt_now_price));
		assertEquals("欢乐KTV", text(a, R.id.preferential_detail_title));
		assertEquals("鹿城区人民路117号", text(a, R.id.preferential_detail_txt_place_content));
		// The comment count shown must match the size of the review list fetched from the service,
		// page 1 with size 100.
		assertEquals(String.valueOf(CommentService.getPreferentialDianPing(17, 1, 100).size()),
				text(a, R.id.preferential_btn_comment_onNunber));
		int interested = Integer.parseInt(text(a, R.id.preferential_btn_collectNumber));

		a.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The interest count rises by one only after the success toast.
		assertEquals(String.valueOf(interested + 1), text(a, R.id.preferential_btn_collectNumber));

		a.findViewById(R.id.preferential_detail_img_phone).performClick();
		assertEquals("tel:0577-88000017", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.preferential_detail_txt_place_content).performClick();
		// A tap on the address opens the map screen.
		next(a, CommonItemizedOverlay.class);
		a.findViewById(R.id.rl_predetail_layout_chat).performClick();
		assertEquals(17, next(a, CommonCommentActivity.class).getIntExtra("inforId", -1));
		((CommonTitleBar) a.findViewById(R.id.common_titlebar)).getImageButton().performClick();
		// The title bar's image button shares through a chooser.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

		a.findViewById(R.id.rl_product_detail_image_textInfo).performClick();
		Intent graphic = next(a, CommonGraphicDetailsActivity.class);
		final CommonGraphicDetailsActivity g = Robolectric.buildActivity(CommonGraphicDetailsActivity.class, graphic)
				.setup().get();
		final WebView web = (WebView) g.findViewById(R.id.wv_graphic_details_info);
		// The graphic details load their content into the web view as data with a base URL; the
		// wait ends once it has been called.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢乐KTV"));
	}

	/** Taps on the interest area before the offer has loaded, also back from the login, wait for the offer. */
	@Test
	public void interestTapsBeforeLoadWaitForOffer() {
		PausedExecutorService background = new PausedExecutorService();
		// With AsyncTask work held, the detail load stays queued, so the taps below all happen
		// before the offer exists.
		ShadowPausedAsyncTask.overrideExecutor(background);
		PreferentialDetailActivity a = Robolectric.buildActivity(PreferentialDetailActivity.class,
				new Intent().putExtra("activity_id", 24)).setup().get();
		a.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		// Not logged in yet, so the first tap opens the login screen.
		Intent login = next(a, CommonLoginActivtiy.class);
		login();
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		a.findViewById(R.id.pre_detail_rl_shoucang).performClick();

		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Running the queue loads the offer; the taps made earlier have left nothing else in it to
		// run.
		assertEquals(View.GONE, a.findViewById(R.id.linner_common_loading).getVisibility());
		String interested = text(a, R.id.preferential_btn_collectNumber);
		a.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		assertEquals(interested, text(a, R.id.preferential_btn_collectNumber)); // added off the UI thread
		// Exactly one task ran: the add queued by the last tap, which also shows the earlier taps
		// added nothing.
		assertEquals(1, background.runAll());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interestWithoutLoginAsksForLogin() {
		PreferentialDetailActivity a = detail(23);
		String interested = text(a, R.id.preferential_btn_collectNumber);
		a.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		Intent login = next(a, CommonLoginActivtiy.class);
		// Without a login nothing is added, so the count is unchanged.
		assertEquals(interested, text(a, R.id.preferential_btn_collectNumber));

		login(); // the login screen sets the user, then the interest is added on return
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		// On RESULT_OK the add runs without another tap, raising the count by one.
		waitFor(() -> String.valueOf(Integer.parseInt(interested) + 1).equals(text(a, R.id.preferential_btn_collectNumber)), 10000);
	}
}
