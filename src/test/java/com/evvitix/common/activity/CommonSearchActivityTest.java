/*
 * Opens the search screen from the title button of the offers, products and brands screens. It
 * types a keyword into the last child of the search title bar and presses the same title button to
 * search. It then checks the result counts, the paging of the offer list on scroll, and the detail
 * screen and id that a tapped row starts. Other tests cover a keyword with no match, which shows
 * the no-data toast, and an empty keyword, which lists a full page. A final test builds the offer
 * adapter directly to check a null entry and view reuse.
 */
package com.evvitix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.brand.BrandActivity;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.preferential.PreferentialActivity;
import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.preferential.mode.ShaiXuanModel;
import com.evvitix.childmain.product.ProductActivity;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.commonutil.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J12: the search button of the offers, products and brands screens searches by keyword and opens details. */
public class CommonSearchActivityTest extends AppTestBase {

	/** The search screen as the caller's title-bar search button opens it. */
	private CommonSearchActivity openFrom(Activity caller) {
		// The title-bar button with id title_btn_share is the caller's search button; the search
		// screen is built from the intent it starts.
		caller.findViewById(R.id.title_btn_share).performClick();
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(CommonSearchActivity.class, intent).setup().get();
	}

	private CommonSearchActivity openFromOffers() {
		// The offers screen is given an empty ShaiXuanModel as its advertModel extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferentialActivity.class)
				.putExtra("advertModel", new ShaiXuanModel());
		return openFrom(Robolectric.buildActivity(PreferentialActivity.class, intent).setup().get());
	}

	private AbsListView search(CommonSearchActivity search, String keyword) {
		ViewGroup title = (ViewGroup) search.findViewById(R.id.title_click_top);
		((EditText) title.getChildAt(title.getChildCount() - 1)).setText(keyword);
		search.findViewById(R.id.title_btn_share).performClick();
		// The result list is added at runtime as the first child of ll_search_result.
		return (AbsListView) ((ViewGroup) search.findViewById(R.id.ll_search_result)).getChildAt(0);
	}

	private Intent clickResult(CommonSearchActivity search, AbsListView results, int position) {
		results.performItemClick(null, position, position);
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void searchesOffersProductsAndBrandsAndOpensDetails() {
		CommonSearchActivity offers = openFromOffers();
		AbsListView list = search(offers, "八折");
		// A page holds 10 results.
		waitFor(() -> list.getCount() == 10, 5000);
		// the next page loads when the list is scrolled to its end: 12 offers hold the keyword
		list.setSelection(9);
		waitFor(() -> list.getCount() == 12, 5000);
		// Row 11 is the last one and opens offer 12.
		Intent detail = clickResult(offers, list, 11);
		assertEquals(PreferentialDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(12, detail.getIntExtra("activity_id", 0));

		CommonSearchActivity products = openFrom(Robolectric.buildActivity(ProductActivity.class).setup().get());
		AbsListView productList = search(products, "鞋");
		// Two products match; the second row opens product 4.
		waitFor(() -> productList.getCount() == 2, 5000);
		detail = clickResult(products, productList, 1);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(4, detail.getIntExtra("product_id", 0));

		CommonSearchActivity brands = openFrom(Robolectric.buildActivity(BrandActivity.class).setup().get());
		AbsListView grid = search(brands, "馆");
		// Four brands match; the grid's first item opens brand 2.
		waitFor(() -> grid.getCount() == 4, 5000);
		TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_brand_main_item_storeName);
		assertEquals("江南小馆", name.getText().toString());
		detail = clickResult(brands, grid, 0);
		assertEquals(BrandDetailedActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("brandId", 0));
	}

	@Test
	public void noMatchShowsNoDataAndEmptyKeywordMatchesAll() {
		CommonSearchActivity offers = openFromOffers();
		AbsListView list = search(offers, "不存在的店");
		// With no match the screen shows the no-data toast, and the wait keys on that toast
		// because the list count is 0 both before and after.
		waitFor(() -> offers.getString(R.string.common_no_data).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(0, list.getCount());
		// An empty keyword applies no filter and lists the first page of 10 again, in the same
		// list view.
		search(offers, "");
		waitFor(() -> list.getCount() == 10, 5000);
	}

	@Test
	public void offerRowsLayOutAnOfferWithoutDistanceAndAnEmptyEntry() {
		CommonSearchActivity search = openFromOffers();
		Preferential offer = new Preferential();
		offer.setShopName("五马街店");
		offer.setIsRecommand("false");
		ListView list = new ListView(search);
		// The search intent carries the row layout and the array of view ids that the adapter
		// fills.
		int[] ids = search.getIntent().getIntArrayExtra("viewId");
		// The list's second entry is null, standing for an empty item.
		CommonSearchByPreferentialAdapter adapter = new CommonSearchByPreferentialAdapter(search, Arrays.asList(offer, null),
				list, search.getIntent().getIntExtra("layoutId", 0), ids);
		// A null entry still gets a view rather than throwing.
		View empty = adapter.getView(1, null, list);
		assertNotNull(empty);
		// the list may hand the empty entry's view back for the offer's row
		View row = adapter.getView(0, empty, list);
		assertEquals("五马街店", ((TextView) row.findViewById(ids[1])).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(ids[3]).getVisibility());
	}
}
