/*
 * Checks that setAdvertisementHeight writes its value straight into the advert layout's height,
 * without scaling it by screen density.
 */
package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evvitix.commonutil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The advert view keeps a height in pixels at any density. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdvertisementViewTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void heightStaysInPixels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonAdvertisementView view = new CommonAdvertisementView(activity);
		view.setAdvertisementHeight(300);
		// At xhdpi a dp value would be doubled to 600, so 300 shows the value is used as pixels.
		assertEquals(300, view.findViewById(R.id.rl_adsLayout).getLayoutParams().height);
	}
}
