/*
 * Drives the news detail screen and the two comment-list screens against the server, checking that
 * comments are sent, listed newest first, paged, replied to, kept across a reopen, and refused or
 * reported on failure. The send helper types into the publish field and clicks send on any of the
 * three screens, and sent then polls for the success toast. Most tests log in first, since without
 * a user the screens open the login screen instead of sending. Raw reads a news item's comment
 * list straight from the service, so a test can check what the server stored, down to the comment
 * a reply points at.
 */
package com.evvitix.childmain.news;

import static com.evvitix.childmain.news.NewsChannelTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.news.service.NewsService;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.web.WebParameterModel;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsCommentTest extends AppTestBase {

	/**
	 * The static settingSystem is replaced before every test so a setting changed by one test
	 * cannot carry into the next.
	 */
	@Before
	public void settings() {
		BaseApplication.settingSystem = new SettingSystem();
	}

	/**
	 * Clearing the toast record first means a later check of the latest toast only sees what this
	 * send produced. The three screens share the publish field and send button ids, which is why
	 * one helper serves them all.
	 */
	private static void send(Activity a, String text) {
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.common_news_edit_publish)).setText(text);
		a.findViewById(R.id.common_news_btn_sendRaply).performClick();
	}

	/**
	 * Sending finishes off the test thread, so this polls for up to ten seconds for the success
	 * toast rather than checking once.
	 */
	private static void sent(Activity a) {
		waitFor(() -> a.getString(R.string.common_news_news_send_ok).equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** A news item's first page of comments as the server lists them (with what each replies to), newest first. */
	static class Raw extends NewsService {
		/**
		 * Calls the inherited getJsonData for page 1 with size 10 and parses the reply's "content"
		 * string as the array, so element 0 is the newest comment. Subclassing NewsService gives
		 * the test access to the method and its constants.
		 */
		static JSONArray comments(int newsId) throws Exception {
			return new JSONArray(new JSONObject(getJsonData(METHOD_GET_NEWS_COMMENT_LIST, CHILD_URL_MARKET, Arrays.asList(
					new WebParameterModel("news_id", newsId), new WebParameterModel("page_index", 1),
					new WebParameterModel("page_size", 10)))).getString("content"));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** J11: read a news item, comment on it, list its comments (the new one first, each with its time) and page on; the second comment screen adds and keeps one too. */
	@Test
	public void readAndComment() {
		login();
		NewsDetailsActivity d = Robolectric.buildActivity(NewsDetailsActivity.class,
				new Intent().putExtra("newsInforId", "101")).setup().get();
		TextView title = (TextView) d.findViewById(R.id.common_news_txt_details_title);
		// The title is filled in by a background load, so the source line is only checked once the
		// title has arrived.
		waitFor(() -> "商场五一促销开幕".equals(title.getText().toString()), 10000);
		assertEquals("2014-05-28 10:00", ((TextView) d.findViewById(R.id.common_news_txt_details_from)).getText().toString());
		d.findViewById(R.id.common_news_edit_hint).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		send(d, "说得好");
		sent(d);

		d.findViewById(R.id.common_news_btn_lookComment).performClick();
		// The list screen is built from the intent the detail screen actually started, so it gets
		// exactly the extras the detail passes on.
		NewsDetailsCommentListActivity c = Robolectric.buildActivity(NewsDetailsCommentListActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) c.findViewById(R.id.common_news_listview_comment);
		// Ten rows is a full first page, page size being 10.
		waitFor(() -> rows(lv) == 10, 10000);
		// Rows are taken from the wrapped adapter so position 0 is the first comment, not a header
		// view.
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("说得好", text(row, R.id.common_news_txt_details_comment_sendContent));
		assertEquals("测试用户", text(row, R.id.common_news_txt_details_comment_sendName));
		// Row 1 is a seeded comment; its fixed time is checked, since the new row's time depends
		// on when the test ran.
		View seeded = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, null, lv);
		assertEquals("2014-05-12 12:11", text(seeded, R.id.common_news_txt_details_comment_sendTime));
		// Page 2 adds three comments, taking the count from 10 to 13.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick(); // the "load more" footer
		waitFor(() -> rows(lv) == 13, 10000);

		// The second screen gets the id as a long, while the detail screen was given the string
		// "101".
		Intent i2 = new Intent().putExtra("newsInforId", 103L);
		NewsDetailsCommentListActivity2 c2 = Robolectric.buildActivity(NewsDetailsCommentListActivity2.class, i2).setup().get();
		send(c2, "第一条评论");
		sent(c2);
		// Back finishes the screen; a new one built from the same intent must list exactly the
		// comment just sent.
		c2.findViewById(R.id.title_bar_btn_back).performClick();
		assertTrue(c2.isFinishing());
		NewsDetailsCommentListActivity2 again = Robolectric.buildActivity(NewsDetailsCommentListActivity2.class, i2).setup().get();
		ListView lv2 = (ListView) again.findViewById(R.id.common_news_listview_comment2);
		waitFor(() -> rows(lv2) == 1, 10000);
	}

	/** On the second comment screen a reply started on a comment is sent as a reply to that comment. */
	@Test
	public void replyGoesToItsComment() throws Exception {
		login();
		NewsDetailsCommentListActivity2 c = Robolectric.buildActivity(NewsDetailsCommentListActivity2.class,
				new Intent().putExtra("newsInforId", 102L)).setup().get();
		ListView lv = (ListView) c.findViewById(R.id.common_news_listview_comment2);
		waitFor(() -> rows(lv) == 3, 10000);
		// The reply view's tag holds the id of the comment being answered; the last assertion
		// expects it back as the stored ReplyID.
		View reply = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv)
				.findViewById(R.id.common_news_txt_details_comment2_reply);
		reply.performClick();
		send(c, "同意楼上");
		sent(c);
		// Element 0 is the newest comment of item 102, which must be the reply just sent.
		JSONObject sentReply = Raw.comments(102).getJSONObject(0);
		assertEquals("同意楼上", sentReply.getString("Content"));
		assertEquals(reply.getTag().toString(), String.valueOf(sentReply.getInt("ReplyID")));
	}

	/** On each comment screen a send whose request fails says so; the typed text stays. */
	@Test
	public void failedSendIsReported() {
		login();
		for (Class<? extends Activity> cls : Arrays.asList(NewsDetailsActivity.class, NewsDetailsCommentListActivity.class,
				NewsDetailsCommentListActivity2.class)) {
			// The screen is built while the default proxy is still in place, so only the send goes
			// through the unreachable one.
			Activity a = Robolectric.buildActivity(cls, new Intent().putExtra("newsInforId", 104L)).setup().get();
			// every request goes to a proxy address where nothing listens
			ProxySelector server = ProxySelector.getDefault();
			ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
			try {
				send(a, "很好");
				waitFor(() -> "网络异常!!".equals(ShadowToast.getTextOfLatestToast()), 10000);
			} finally {
				// Restored in finally so a timed-out wait cannot leave every later request
				// failing.
				ProxySelector.setDefault(server);
			}
			assertEquals("很好", ((EditText) a.findViewById(R.id.common_news_edit_publish)).getText().toString());
		}
	}

	/** On each comment screen an empty text is refused with a hint, and without a login the login screen opens; nothing is sent. */
	@Test
	public void emptyOrNotLoggedInRefused() {
		for (Class<? extends Activity> cls : Arrays.asList(NewsDetailsActivity.class, NewsDetailsCommentListActivity.class,
				NewsDetailsCommentListActivity2.class)) {
			Activity a = Robolectric.buildActivity(cls, new Intent().putExtra("newsInforId", 104L)).setup().get();
			// Whitespace counts as empty: the hint toast shows and no screen is started, not even
			// the login.
			send(a, "  ");
			assertEquals(a.getString(R.string.common_news_news_send_hint), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity());
			// Real text without a logged-in user starts the login screen instead of sending.
			send(a, "不错");
			assertEquals(CommonLoginActivtiy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// Item 104 is also used by the failed-send test, so an empty first page shows that neither
		// test stored a comment.
		assertEquals(0, NewsService.getNewsCommentList(104, 1, 10, 0, 0).size());
	}
}
