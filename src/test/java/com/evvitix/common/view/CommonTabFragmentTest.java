/*
 * Adds a CommonTabFragment with two titles and two pages, recreates the host activity, then checks
 * that the restored fragment found by its tag shows the same tabs and pager.
 */
package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvitix.commonutil.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tab strip comes back with its titles and pages when its activity is recreated. */
@RunWith(RobolectricTestRunner.class)
public class CommonTabFragmentTest {

	@Test
	public void tabsComeBackAfterRecreation() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				new CommonTabFragment(Arrays.asList("a", "b"), Arrays.asList(new Fragment(), new Fragment())), "tabs").commit();
		// The commit is queued, so the main looper is idled to attach the fragment before
		// recreation.
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment that comes back is a new instance the manager builds, so everything checked
		// below has to come from saved state.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		CommonTabFragment tabs = (CommonTabFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tabs");
		RadioGroup radio = (RadioGroup) tabs.getView().findViewById(R.id.main_radio);
		assertEquals(2, radio.getChildCount());
		// The second radio button must carry the second title.
		assertEquals("b", ((RadioButton) radio.getChildAt(1)).getText().toString());
		// The pager must hold one page for each original fragment.
		assertEquals(2, tabs.getViewPager().getAdapter().getCount());
	}
}
