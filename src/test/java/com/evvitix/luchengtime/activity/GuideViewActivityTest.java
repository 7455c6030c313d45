/*
 * Checks the first-run guide end to end: the manifest launcher is the guide, the pager shows five
 * pages, and the point indicator follows each page. The last page's confirm button starts
 * IndexActivity and finishes the guide. A second start inside the same test goes straight to
 * IndexActivity, which shows the first run left the guide marked as seen.
 */
package com.evvitix.luchengtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evvitix.common.view.PointPageView;
import com.evvitix.luchengtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J2: the launcher is the guide; the first start swipes the five guide pages and goes on to the splash; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideViewActivityTest {

	@Test
	public void firstRunSwipesPagesThenLaterRunsSkip() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent must name the guide class.
		assertEquals(GuideViewActivity.class.getName(), launch.getComponent().getClassName());
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class, launch).setup().get();
		// On a first run the guide stays open.
		assertFalse(guide.isFinishing());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		PointPageView points = (PointPageView) guide.findViewById(R.id.ppv_guideview_point);
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 1; i < 5; i++) {
			pager.setCurrentItem(i);
			// pageIndex is a private field of PointPageView, read by reflection to show the
			// indicator follows each page change.
			assertEquals(i, (int) ReflectionHelpers.getField(points, "pageIndex"));
		}
		// The confirm button is found through the pager because it sits on the last page.
		pager.findViewById(R.id.btn_confrim).performClick();
		assertEquals(IndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The guide finishes itself after starting the splash, so back does not return to it.
		assertTrue(guide.isFinishing());

		// Built with no intent, this second guide still skips to IndexActivity at once and
		// finishes.
		GuideViewActivity again = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		assertEquals(IndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
