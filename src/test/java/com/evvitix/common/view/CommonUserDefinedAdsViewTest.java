/*
 * Loads the same two adverts into a CommonUserDefinedAdsView twice, as a reload does, and checks
 * that the pager and its dot group reflect only the last list, with no pages or dots piled up from
 * the first load.
 */
package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evvitix.commonutil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad pager shown again (a reload) holds one page and one dot per advert of the new list. */
@RunWith(RobolectricTestRunner.class)
public class CommonUserDefinedAdsViewTest {

	@Test
	public void reloadReplacesPagesAndDots() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonUserDefinedAdsView view = new CommonUserDefinedAdsView(activity);
		activity.setContentView(view);
		view.setImgs(R.drawable.default_activity, R.drawable.default_activity);
		// Two rounds of listener setup and data change stand in for the view being shown again.
		for (int i = 0; i < 2; i++) {
			view.setOnPageChangeListener();
			view.notifyDataSetChanged(NewsAdvertisementViewTest.ads("a", "b"));
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.guidePages);
		// Only two pages exist, so asking for page 3 leaves the pager on the last index, 1.
		pager.setCurrentItem(3);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		// Two dots, not four, show the reload removed the first round's dots.
		assertEquals(2, ((ViewGroup) view.findViewById(R.id.viewGroup)).getChildCount());
	}
}
