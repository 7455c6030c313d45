/*
 * Tests NewsAdvertisementView's height setter and its data refresh. The static ads helper builds
 * adverts that have only a title, and CommonUserDefinedAdsViewTest uses it too. A second
 * notifyDataSetChanged must replace the first list rather than add to it, which the page count and
 * the title shown for page 1 prove.
 */
package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitix.common.mode.AdvertModel;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news banner: a height in pixels is kept at any density, a refresh replaces the adverts. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdvertisementViewTest {

	/**
	 * Package-private so the other ad view test can share it; each advert gets only its title.
	 */
	static List<AdvertModel> ads(String... titles) {
		List<AdvertModel> ads = new ArrayList<AdvertModel>();
		for (String title : titles) {
			AdvertModel ad = new AdvertModel();
			ad.setTitle(title);
			ads.add(ad);
		}
		return ads;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void heightInPixelsAndRefreshReplacesAdverts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NewsAdvertisementView view = new NewsAdvertisementView(activity);
		activity.setContentView(view);
		view.setAdvertisementHeight(300);
		// At xhdpi a dp value would be doubled, so 300 shows the height is taken as pixels.
		assertEquals(300, view.findViewById(R.id.rl_adsLayout).getLayoutParams().height);

		view.setOnPageChangeListener();
		view.notifyDataSetChanged(ads("a", "b"));
		view.setOnPageChangeListener();
		view.notifyDataSetChanged(ads("c", "d"));
		// After the second load the viewGroup container still holds a single child.
		assertEquals(1, ((ViewGroup) view.findViewById(R.id.viewGroup)).getChildCount());
		ViewPager pager = (ViewPager) view.findViewById(R.id.guidePages);
		// Two pages mean only the second list is in the adapter.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Page 1 shows d, the second list's second title, not b from the first list.
		assertEquals("d", ((TextView) view.findViewById(R.id.txt_top_item_title_guanggao)).getText().toString());
	}
}
