/*
 * Opens the product detail with a product_id extra and checks its fields and the intents its
 * actions start: call, share, graphic details, reviews, the shop and adding interest. The click
 * helper taps a view and returns the next intent the application saw started. One test holds
 * AsyncTask work to show that taps made before the detail has loaded queue nothing, and that the
 * add itself runs in the background. Another asks for a product the server lacks and expects an
 * error toast and the screen to close.
 */
package com.evvitix.childmain.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.activity.CommonCommentActivity;
import com.evvitix.common.activity.CommonGraphicDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J7: the product detail - its data, call, share, graphic details, reviews, shop and add interest. */
public class ProductDetailsActivityTest extends AppTestBase {

	private static ProductDetailsActivity open(int productId) {
		// The intent names the detail class explicitly, as a real start would.
		return Robolectric.buildActivity(ProductDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("product_id", productId))
				.setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void detailShowsProductAndItsActionsWork() {
		ProductDetailsActivity d = open(1);
		// The loading layer going away marks the detail as filled in.
		waitFor(() -> d.findViewById(R.id.linner_common_loading).getVisibility() == View.GONE, 10000);
		assertEquals("芒果慕斯蛋糕", text(d, R.id.product_detail_txt_shop_name));
		assertEquals("甜品屋", text(d, R.id.product_titleContent));
		assertEquals("￥168.0", text(d, R.id.preferential_tv_txt_now_price));
		assertEquals("￥228.0", text(d, R.id.preferential_cost_priceTv));
		assertEquals("12", text(d, R.id.product_detail_tv_commentOn));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.guidePages)).getAdapter().getCount());

		assertEquals("tel:0577-88660001", click(d, R.id.product_detail_layout_phone).getDataString());
		// Share starts a chooser; the wrapped intent sits in EXTRA_INTENT, and its text begins
		// with the product name and a space.
		Intent share = click(d, R.id.title_btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("芒果慕斯蛋糕 "));
		Intent graphic = click(d, R.id.rl_product_detail_image_textInfo);
		assertEquals(CommonGraphicDetailsActivity.class.getName(), graphic.getComponent().getClassName());
		assertEquals(1, graphic.getIntExtra("product_id", 0));
		assertEquals("Product", graphic.getStringExtra("typeId"));
		Intent reviews = click(d, R.id.rl_predetail_layout_char);
		assertEquals(CommonCommentActivity.class.getName(), reviews.getComponent().getClassName());
		assertEquals(1, reviews.getIntExtra(CommonCommentActivity.ID, 0));
		Intent shop = click(d, R.id.product_detail_rl_select_businessInfo);
		assertEquals(BrandDetailedActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(10, shop.getIntExtra("brandId", 0));

		// add interest: first the login screen, then once logged in the count goes up
		assertEquals(CommonLoginActivtiy.class.getName(), click(d, R.id.pre_detail_rl_shoucang).getComponent().getClassName());
		login();
		int before = Integer.parseInt(text(d, R.id.product_deail_tv_Collect));
		d.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		// Any toast ends the wait; the next assertion checks that it is the success one.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(before + 1), text(d, R.id.product_deail_tv_Collect));
	}

	/** Background work held: collect taps and the login return before the detail loaded do nothing; later the add runs in the background. */
	@Test
	public void collectWaitsForTheDetailAndAddsOffTheUiThread() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// With AsyncTask work held, the detail load stays queued while the login round trip and
		// the second tap happen.
		ProductDetailsActivity d = open(3);
		Intent loginScreen = click(d, R.id.pre_detail_rl_shoucang);
		login();
		shadowOf(d).receiveResult(loginScreen, Activity.RESULT_OK, null);
		d.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		// Only the detail load was queued: the tap after login, made before loading, added
		// nothing.
		assertEquals(1, background.runAll());
		shadowOf(Looper.getMainLooper()).idle();
		int before = Integer.parseInt(text(d, R.id.product_deail_tv_Collect));

		d.findViewById(R.id.pre_detail_rl_shoucang).performClick();
		// The add is queued, not run, so the count is unchanged until the queue runs.
		assertEquals(String.valueOf(before), text(d, R.id.product_deail_tv_Collect));
		assertEquals(1, background.runAll());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(before + 1), text(d, R.id.product_deail_tv_Collect));
	}

	@Test
	public void productTheServerLacksShowsErrorAndCloses() {
		// Id 999 is not known to the server; the screen shows the read-failure toast and finishes
		// itself.
		ProductDetailsActivity d = open(999);
		waitFor(() -> d.isFinishing(), 10000);
		assertEquals("网络异常，读取数据失败!", ShadowToast.getTextOfLatestToast());
	}
}
