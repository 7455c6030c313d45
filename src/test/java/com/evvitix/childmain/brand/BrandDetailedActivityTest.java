/*
 * Robolectric tests of the brand detail screen against seeded brands. They cover the shown fields,
 * call, map and share intents, and the like flow through login, including a repeat like and a
 * reopen. They also open the product and offer lists started from the screen, with row counts
 * checked against the seed data, and cover a brand with no products and an unknown brand.
 */
package com.evvitix.childmain.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.activity.CommonBrandWareActivity;
import com.evvitix.common.buibaimap.CommonItemizedOverlay;
import com.evvitix.common.mode.MapModel;
import com.evvitix.stubserver.Seed;

import org.json.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J9: a brand's details, interest, call, share, map, and its products and offers. */
public class BrandDetailedActivityTest extends AppTestBase {

	private static BrandDetailedActivity open(int brandId) {
		Intent intent = new Intent().putExtra("brandId", brandId);
		// setup runs the activity through create, start and resume, so its loading starts at once.
		return Robolectric.buildActivity(BrandDetailedActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the ware list a row of the brand screen starts; returns its list once rows (or a toast) came. */
	private static ListView ware(BrandDetailedActivity detail, int row, boolean empty) {
		detail.findViewById(row).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		CommonBrandWareActivity ware = Robolectric.buildActivity(CommonBrandWareActivity.class, intent).setup().get();
		ViewGroup result = (ViewGroup) ware.findViewById(R.id.ll_search_result);
		// The list is taken as the last child of the result container.
		ListView list = (ListView) result.getChildAt(result.getChildCount() - 1);
		// For an empty list the wait ends on any toast, so callers reset toasts first.
		waitFor(() -> empty ? ShadowToast.getTextOfLatestToast() != null : rows(list) > 0, 10000);
		return list;
	}

	private static int seedCount(String area, int brandId) throws Exception {
		JSONArray items = Seed.array(area, area);
		int n = 0;
		for (int i = 0; i < items.length(); i++) {
			// Counts seed entries whose StarID equals the brand id, which gives the rows expected
			// for that brand.
			n += items.getJSONObject(i).getInt("StarID") == brandId ? 1 : 0;
		}
		return n;
	}

	private static int rows(ListView list) {
		// Only data rows are counted; headers and footers are left out.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void brandShowsDetailsAndItsProductsAndOffers() throws Exception {
		BrandDetailedActivity detail = open(10);
		waitFor(() -> detail.findViewById(R.id.fl_load_view).getVisibility() == View.GONE, 10000);
		assertEquals("甜品屋", text(detail, R.id.tv_brand_detaile_storeName));
		assertEquals("  0577-88000010", text(detail, R.id.tv_brand_detaile_tellnumber));
		// The count is read before liking, so later checks compare with it.
		int likes = Integer.parseInt(text(detail, R.id.tv_brand_detaile_like));
		detail.findViewById(R.id.rl_brand_detaile_shopDetal).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_brand_detaile_shopDetaile).getVisibility());

		detail.findViewById(R.id.rl_brand_detaile_tellnumber).performClick();
		assertEquals("tel:0577-88000010", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.rl_brand_detaile_address).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonItemizedOverlay.class.getName(), map.getComponent().getClassName());
		// A tolerance of 1e-9 allows for floating-point storage of the coordinate.
		assertEquals(120.68, ((MapModel) map.getSerializableExtra("MapModel")).getLongitude(), 1e-9);
		detail.findViewById(com.evvitix.header.R.id.title_btn_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

		// interest: logged out it asks for the login first, then collects once
		detail.findViewById(R.id.rl_brand_detaile_like).performClick();
		Intent loginIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonLoginActivtiy.class.getName(), loginIntent.getComponent().getClassName());
		// the request runs in the background: the screen answers once it came back, not in the handler
		login();
		// Returning RESULT_OK from the login screen makes the screen retry the like with the now
		// stored user.
		shadowOf(detail).receiveResult(loginIntent, Activity.RESULT_OK, null);
		// Straight after the result the count is unchanged, because the request is still running
		// in the background.
		assertEquals(String.valueOf(likes), text(detail, R.id.tv_brand_detaile_like));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(String.valueOf(likes + 1), text(detail, R.id.tv_brand_detaile_like));
		detail.findViewById(R.id.rl_brand_detaile_like).performClick();
		// The second like's answer has not come back yet, so the previous toast is still the
		// latest.
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()), 10000);
		BrandDetailedActivity again = open(10);
		// A fresh screen shows the raised count, so the like was stored on the server and not only
		// on screen.
		waitFor(() -> String.valueOf(likes + 1).equals(text(again, R.id.tv_brand_detaile_like)), 10000);

		// its own products and offers (as many as the seed gives it), each opening its detail
		ListView products = ware(detail, R.id.rl_brand_detaile_newProduct, false);
		assertEquals(seedCount("products", 10), rows(products));
		products.performItemClick(null, 1, 1);
		Intent product = shadowOf((Activity) products.getContext()).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		// The same position is used for the click and for getItemAtPosition, so the extra is
		// compared with the clicked row's id.
		assertEquals(((Product) products.getItemAtPosition(1)).getAid(), product.getIntExtra("product_id", 0));

		ListView offers = ware(detail, R.id.rl_brand_detaile_newPreferential, false);
		assertEquals(seedCount("offers", 10), rows(offers));
		offers.performItemClick(null, 1, 1);
		Intent offer = shadowOf((Activity) offers.getContext()).getNextStartedActivity();
		assertEquals(PreferentialDetailActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals(((Preferential) offers.getItemAtPosition(1)).getAid(), offer.getIntExtra("activity_id", 0));
	}

	@Test
	public void brandWithoutProductsOrUnknownBrandSaysSo() throws Exception {
		BrandDetailedActivity detail = open(26);
		// Guards the premise: brand 26 must have no seeded products for the empty case to mean
		// anything.
		assertEquals(0, seedCount("products", 26));
		waitFor(() -> detail.findViewById(R.id.fl_load_view).getVisibility() == View.GONE, 10000);
		// Cleared after loading so that ware's wait ends only on the toast from the ware list.
		ShadowToast.reset();
		ListView products = ware(detail, R.id.rl_brand_detaile_newProduct, true);
		assertEquals("没有查到相关信息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(products));

		BrandDetailedActivity unknown = open(999);
		// An unknown id makes the screen finish itself after showing the toast.
		waitFor(unknown::isFinishing, 10000);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}
}
