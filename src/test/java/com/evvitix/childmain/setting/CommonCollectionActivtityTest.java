/*
 * Registers a new user with UserService and adds brand, product and offer interests by calling the
 * services directly; duplicate and unknown ids are refused. It then sets that user as the
 * logged-in account and opens each collection list from the settings tab. Each list's first row is
 * compared with the seed record for the same id, and tapping a row must start the matching detail
 * screen with that id as its extra. The helpers share nothing except the activity passed to them.
 */
package com.evvitix.childmain.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.brand.service.BrandService;
import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.preferential.service.PreferentialService;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.childmain.product.service.ProductService;
import com.evvitix.childmain.setting.service.UserService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.CommonCollectionActivtity;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.stubserver.Seed;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J14: the user's interests, added by the detail screens' calls, listed from the settings tab. */
public class CommonCollectionActivtityTest extends AppTestBase {

	/** Opens one collection list from the settings tab and waits for its rows. */
	private static AbsListView open(ChildSettingActivtiy settings, int likeId, int rows) {
		// The list screen is built from the intent the settings tab started, so it gets the extras
		// the tab chose for that kind of collection.
		settings.findViewById(likeId).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		CommonCollectionActivtity list = Robolectric.buildActivity(CommonCollectionActivtity.class, intent).setup().get();
		// The result list is added at runtime as the first child of ll_search_result, so it is
		// found by position rather than by id.
		AbsListView view = (AbsListView) ((ViewGroup) list.findViewById(R.id.ll_search_result)).getChildAt(0);
		// Rows load asynchronously. The wait succeeds only when the adapter exists and holds
		// exactly rows items, so any extra entry makes it time out after 5000 ms.
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows, 5000);
		return view;
	}

	private static String row(AbsListView view, int position, int textId) {
		// Builds the row straight from the adapter without attaching it; passing null means no
		// recycled view is reused.
		View row = view.getAdapter().getView(position, null, view);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** Taps a row; returns the intent for the detail screen it starts. */
	private static Intent click(AbsListView view, int position, Class<?> detail) {
		// A null view is enough for performItemClick to call the list's item listener; the
		// position also serves as the row id.
		view.performItemClick(null, position, position);
		Intent next = shadowOf((Activity) view.getContext()).getNextStartedActivity();
		assertEquals(detail.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A field of the seed item with this id (stubs/server/seed/<area>.json). */
	private static String seed(String area, String idKey, int id, String key) throws Exception {
		// Scans linearly for the record whose idKey equals id. If no record matches, it throws
		// AssertionError instead of returning null.
		JSONArray items = Seed.array(area, area);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt(idKey) == id) {
				return items.getJSONObject(i).getString(key);
			}
		}
		throw new AssertionError(area + " has no " + id);
	}

	@Test
	public void listsCollectedBrandsProductsAndOffers() throws Exception {
		// The nanoTime suffix gives a name that earlier runs cannot have taken, because
		// registering an existing name is refused.
		String name = "c" + System.nanoTime();
		// The code of a successful register result is the new user's id.
		int uid = UserService.userRegister(name, name + "@example.com", "pw").getCode();
		assertTrue(BrandService.addBrandInterest(3, uid).isTrue());
		// A second add of brand 3 for the same user fails and carries a message.
		ErrorInfo again = BrandService.addBrandInterest(3, uid);
		assertFalse(again.isTrue());
		assertEquals("您已经收藏过了", again.getErrMessage());
		// Product id 9999 is refused, and product 2 is then accepted.
		assertFalse(ProductService.addProductInterest(9999, uid).isTrue());
		assertTrue(ProductService.addProductInterest(2, uid).isTrue());
		assertTrue(PreferentialService.addPreferentialInterest(5, uid).isTrue());
		assertTrue(PreferentialService.addPreferentialInterest(1, uid).isTrue());

		// Setting the static account stands in for logging in; the settings tab reads it when
		// built.
		BaseApplication.userAccount = new UserAccount(UserService.userLogin(name, "pw"), "pw");
		ChildSettingActivtiy settings = Robolectric.buildActivity(ChildSettingActivtiy.class).setup().get();
		// The offer counter reads 2 because offers 5 and 1 were added above.
		assertEquals("2", ((TextView) settings.findViewById(R.id.txt_setting_main_userLikePreferentialNumber)).getText());

		AbsListView brands = open(settings, R.id.ll_setting_main_likeBrand, 1);
		assertEquals(seed("brands", "GID", 3, "StarName"), row(brands, 0, R.id.txt_brand_main_item_storeName));
		assertEquals(3, click(brands, 0, BrandDetailedActivity.class).getIntExtra("brandId", 0));

		AbsListView products = open(settings, R.id.ll_setting_main_likeProduct, 1);
		assertEquals(seed("products", "AID", 2, "Name"), row(products, 0, R.id.tv_preferential_item_tvshopName));
		assertEquals(2, click(products, 0, ProductDetailsActivity.class).getIntExtra("product_id", 0));

		// Both offers are listed: row 0 matches offer 5's seed name and row 1 opens offer 1.
		AbsListView offers = open(settings, R.id.ll_setting_main_likePreferential, 2);
		assertEquals(seed("offers", "AID", 5, "Name"), row(offers, 0, R.id.preferential_item_txtPreferentialContext));
		assertEquals(1, click(offers, 1, PreferentialDetailActivity.class).getIntExtra("activity_id", 0));
	}
}
