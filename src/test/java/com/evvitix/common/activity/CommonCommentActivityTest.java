/*
 * Opens the reviews screen the way a detail screen's review row does, then checks its paging. The
 * footer loads the next page, and a pull to refresh goes back to page 1 and reopens loading. It
 * also checks posting: a logged-in user's review is added at the top, the edit box is cleared, and
 * back reports the post. A request that cannot connect is reported by a toast and keeps the text.
 * Blank text or a missing login is refused before any request. List counts always include a header
 * and a footer row, hence the 2 + n checks.
 */
package com.evvitix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.commonutil.R;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: reviews of a product or an offer are listed page by page; a logged-in user adds one. */
public class CommonCommentActivityTest extends AppTestBase {

	/** The reviews screen as the detail screen's review row opens it. */
	private CommonCommentActivity openFrom(Class<? extends Activity> detail, String idKey, int id, int reviewRow) {
		// The detail screen needs its id extra to build. Its review row starts the reviews screen,
		// which is then built from that started intent so it gets the detail's extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), detail).putExtra(idKey, id);
		Activity details = Robolectric.buildActivity(detail, intent).setup().get();
		details.findViewById(reviewRow).performClick();
		return Robolectric.buildActivity(CommonCommentActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
	}

	/** The text of a view in the first comment row (row 0 is the pull-to-refresh header). */
	private static String firstRow(ListView list, int id) {
		// Position 1 is used because position 0 is the pull-to-refresh header.
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(id)).getText().toString();
	}

	/** After paging to the end, a pull to refresh lists page 1 again and reopens load more. */
	@Test
	public void listsPagesAndRefreshReopensLoadMore() {
		// Product 1 has 12 seeded reviews and a page holds 10, so two pages hold all of them.
		CommonCommentActivity product = openFrom(ProductDetailsActivity.class, "product_id", 1, com.evvitix.luchengtime.R.id.rl_predetail_layout_char);
		ListView list = (ListView) product.findViewById(R.id.common_news_listview_comment);
		// header and footer rows around the comments: 12 seeded, 10 on a page
		waitFor(() -> list.getCount() == 2 + 10, 5000);
		View footer = list.findViewById(R.id.load_more_view);
		TextView more = (TextView) footer.findViewById(R.id.load_more_tv);
		// The footer fetches page 2; with all 12 reviews listed, its text changes to say
		// everything is loaded.
		footer.performClick();
		waitFor(() -> list.getCount() == 2 + 12, 5000);
		assertEquals("已全部加载", more.getText().toString());

		// Dragging the list down 600 triggers a refresh, which drops page 2 and reloads only page
		// 1.
		pull(list, 600);
		waitFor(() -> list.getCount() == 2 + 10, 5000);
		// After the refresh the footer text is reset, and a second click loads page 2 again.
		assertEquals("加载更多", more.getText().toString());
		footer.performClick();
		waitFor(() -> list.getCount() == 2 + 12, 5000);
	}

	@Test
	public void addsReview() {
		login();
		// Offer 1 starts with 3 reviews.
		CommonCommentActivity offer = openFrom(PreferentialDetailActivity.class, "activity_id", 1, com.evvitix.luchengtime.R.id.rl_predetail_layout_chat);
		ListView offers = (ListView) offer.findViewById(R.id.common_news_listview_comment);
		waitFor(() -> offers.getCount() == 2 + 3, 5000);
		((EditText) offer.findViewById(R.id.common_news_edit_publish)).setText("排队不久，值得一去");
		offer.findViewById(R.id.common_news_btn_sendRaply).performClick();
		// The new review is added as the first comment row, under the header, with the logged-in
		// user's name.
		waitFor(() -> offers.getCount() == 2 + 4, 5000);
		assertEquals("排队不久，值得一去", firstRow(offers, R.id.common_news_txt_details_comment_sendContent));
		assertEquals("test", firstRow(offers, R.id.common_news_txt_details_comment_sendName));
		// The edit box is cleared only after a successful post.
		assertEquals("", ((EditText) offer.findViewById(R.id.common_news_edit_publish)).getText().toString());

		offer.onBackPressed();
		// Back after a successful post sets result 200 with isDianPingOK true.
		assertEquals(200, shadowOf(offer).getResultCode());
		assertTrue(shadowOf(offer).getResultIntent().getBooleanExtra("isDianPingOK", false));
	}

	/** A post whose request fails says so and closes its dialog; the typed text stays. */
	@Test
	public void failedPostIsReported() {
		login();
		CommonCommentActivity offer = openFrom(PreferentialDetailActivity.class, "activity_id", 2, com.evvitix.luchengtime.R.id.rl_predetail_layout_chat);
		ListView offers = (ListView) offer.findViewById(R.id.common_news_listview_comment);
		waitFor(() -> offers.getCount() == 2 + 1, 5000);
		((EditText) offer.findViewById(R.id.common_news_edit_publish)).setText("很安静");
		// every request goes to a proxy address where nothing listens
		ProxySelector server = ProxySelector.getDefault();
		// The proxy is set only after the list has loaded, so only the post fails; port 1 on
		// localhost refuses the connection.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
		try {
			offer.findViewById(R.id.common_news_btn_sendRaply).performClick();
			waitFor(() -> "网络异常!!".equals(ShadowToast.getTextOfLatestToast()), 5000);
		} finally {
			// Restoring the old selector in finally keeps later tests working even if the wait
			// times out.
			ProxySelector.setDefault(server);
		}
		// The progress dialog is dismissed on failure as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("很安静", ((EditText) offer.findViewById(R.id.common_news_edit_publish)).getText().toString());
	}

	@Test
	public void blankTextOrNoLoginIsRefused() {
		CommonCommentActivity offer = openFrom(PreferentialDetailActivity.class, "activity_id", 2, com.evvitix.luchengtime.R.id.rl_predetail_layout_chat);
		ListView offers = (ListView) offer.findViewById(R.id.common_news_listview_comment);
		waitFor(() -> offers.getCount() == 2 + 1, 5000);
		EditText edit = (EditText) offer.findViewById(R.id.common_news_edit_publish);

		// Text made only of spaces counts as blank: the hint toast is shown and no screen is
		// started.
		edit.setText("   ");
		offer.findViewById(R.id.common_news_btn_sendRaply).performClick();
		assertEquals(offer.getString(R.string.common_news_news_send_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offer).getNextStartedActivity());

		edit.setText("很安静");
		// This test has not called login(), so with valid text the send button starts the login
		// screen and posts nothing. The list keeps its single review.
		offer.findViewById(R.id.common_news_btn_sendRaply).performClick();
		assertEquals(CommonLoginActivtiy.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2 + 1, offers.getCount());
	}
}
