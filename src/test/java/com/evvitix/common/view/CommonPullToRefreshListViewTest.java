/*
 * Builds a pull-to-refresh list with two rows and a listener that counts refresh and load-more
 * calls, then drives it by tapping its footer and by dragging. The completion calls decide when
 * another request may start, so each test interleaves gestures with them in a fixed order.
 */
package com.evvitix.common.view;

import static com.evvitix.AppTestBase.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonPullToRefreshListViewTest {

	/**
	 * Rebuilt for each test in setUp.
	 */
	private CommonPullToRefreshListView list;
	/**
	 * Incremented by the listener's onRefresh.
	 */
	private int refreshes;
	/**
	 * Incremented by the listener's onLoadMore.
	 */
	private int loadMores;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new CommonPullToRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		list.setOnRefreshListener(new CommonPullToRefreshListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loadMores++;
			}
		});
		activity.setContentView(list);
		// Idling lets the list lay out, so its footer exists as a child before any test taps it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One load-more at a time; onLoadMoreComplete(true) (no more data) stops load-more. */
	@Test
	public void loadMoreRunsOnceAtATimeUntilLoadOver() {
		tapFooter();
		tapFooter();
		// The second tap comes while the first load is still running, so it is ignored.
		assertEquals(1, loadMores);
		list.onLoadMoreComplete(false);
		tapFooter();
		// After onLoadMoreComplete(false) a tap loads again.
		assertEquals(2, loadMores);
		list.onLoadMoreComplete(true);
		tapFooter();
		assertEquals(2, loadMores);
	}

	/**
	 * The pull header is position 0 (callers map position p to row p - 1). Only a pull beyond
	 * the header's height refreshes on release; no new pull until onRefreshComplete.
	 */
	@Test
	public void pullPastHeaderRefreshesOnRelease() {
		assertEquals("a", list.getItemAtPosition(1));
		// pull drags the list down by the given pixel count and releases; 6 stays within the
		// header's height, so no refresh.
		pull(list, 6);
		assertEquals(0, refreshes);
		pull(list, 400);
		assertEquals(1, refreshes);
		// A refresh is still running, so a second full pull does nothing.
		pull(list, 400);
		assertEquals(1, refreshes);
		list.onRefreshComplete();
		pull(list, 400);
		assertEquals(2, refreshes);
	}

	private void tapFooter() {
		shadowOf(Looper.getMainLooper()).idle();
		// The footer is the last child.
		list.getChildAt(list.getChildCount() - 1).performClick();
	}
}
