package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonPullToRefreshListViewTest {

	private CommonPullToRefreshListView list;
	private int refreshes;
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One load-more at a time; onLoadMoreComplete(true) (no more data) stops load-more. */
	@Test
	public void loadMoreRunsOnceAtATimeUntilLoadOver() {
		tapFooter();
		tapFooter();
		assertEquals(1, loadMores);
		list.onLoadMoreComplete(false);
		tapFooter();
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
		pull(6);
		assertEquals(0, refreshes);
		pull(400);
		assertEquals(1, refreshes);
		pull(400);
		assertEquals(1, refreshes);
		list.onRefreshComplete();
		pull(400);
		assertEquals(2, refreshes);
	}

	private void tapFooter() {
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(list.getChildCount() - 1).performClick();
	}

	private void pull(int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 20 + dy / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 20 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 20 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
