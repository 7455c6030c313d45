/*
 * Checks the image viewer and the zoom screen with images fetched from the server. The pager gets
 * three URLs and a start index, shows one dot per page with the current one focused, and moves the
 * focus when the page changes. Each page's decoded bitmap is identified by its centre pixel. The
 * zoom screen shows a given image and pans it by a drag. Without a file it finishes at once, and
 * for an image not yet fetched it stays open until the drawable arrives.
 */
package com.evvitix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvitix.AppTestBase;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15: server images are paged with dots, shown zoomable, and the test screen's button opens the viewer. */
public class ShowImagesActivityTest extends AppTestBase {

	/** The centre colours of the pages' images. */
	private static Set<Integer> colours(ViewGroup pager) {
		// A set is used because the pager's child order need not follow page order.
		Set<Integer> s = new HashSet<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			BitmapDrawable b = (BitmapDrawable) ((ImageView) pager.getChildAt(i).findViewById(R.id.img_content)).getDrawable();
			// The centre pixel identifies each image while ignoring its edges.
			s.add(b.getBitmap().getPixel(b.getBitmap().getWidth() / 2, b.getBitmap().getHeight() / 2));
		}
		return s;
	}

	@Test
	public void pagesServerImagesAndZoomsOne() {
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList("images/offer_188.png", "images/offer_189.png", "images/offer_190.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImagesActivity.class)
				.putStringArrayListExtra(ShowImagesActivity.KEY_IMAGES, urls).putExtra(ShowImagesActivity.KEY_INDEX, 1);
		ShowImagesActivity show = Robolectric.buildActivity(ShowImagesActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) show.findViewById(R.id.guidePages);
		ViewGroup dots = (ViewGroup) show.findViewById(R.id.viewGroup);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The dot for the current page is drawn with the focused drawable and the others with the
		// plain one.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		// each page shows its image from the server once loaded
		waitFor(() -> colours(pager).equals(new HashSet<Integer>(Arrays.asList(0xffe8743b, 0xffe91e63, 0xff2e9e6b))), 5000);
		pager.setCurrentItem(2);
		// Moving to page 2 takes the focus from dot 1 and gives it to dot 2.
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());

		// the zoom screen shows the loaded image; a drag moves it
		Intent zoom = new Intent(RuntimeEnvironment.getApplication(), CommonShowImageZoomActivity.class)
				.putExtra("fileUrl", "images/offer_189.png").putExtra("filePath", "images/city/");
		CommonShowImageZoomActivity zoomed = Robolectric.buildActivity(CommonShowImageZoomActivity.class, zoom).setup().get();
		assertFalse(zoomed.isFinishing());
		// The zoomable ImageView is the only child of the content view.
		ImageView image = (ImageView) ((ViewGroup) zoomed.findViewById(android.R.id.content)).getChildAt(0);
		float[] before = new float[9];
		image.getImageMatrix().getValues(before);
		long t = SystemClock.uptimeMillis();
		// The pointer goes down at (10, 10) and moves to (50, 30): dx = 40 and dy = 20. So the
		// matrix's x translation must grow by 40; y is not checked.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 30, 0));
		float[] after = new float[9];
		image.getImageMatrix().getValues(after);
		assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.01);

		// the test screen's button opens the viewer without an image, which closes at once
		CommonUtilMainActivity main = Robolectric.buildActivity(CommonUtilMainActivity.class).setup().get();
		// The button is the first child of the layout root under android.R.id.content.
		View button = ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		button.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonShowImageZoomActivity.class.getName(), opened.getComponent().getClassName());
		// The intent the button starts has no image, so the zoom screen finishes during setup.
		assertTrue(Robolectric.buildActivity(CommonShowImageZoomActivity.class, opened).setup().get().isFinishing());
	}

	/** An image not loaded before stays open while it downloads and is shown once it arrives. */
	@Test
	public void zoomShowsAnImageWhenItArrives() {
		Intent zoom = new Intent(RuntimeEnvironment.getApplication(), CommonShowImageZoomActivity.class)
				.putExtra("fileUrl", "images/offer_detail.png").putExtra("filePath", "images/city/");
		CommonShowImageZoomActivity zoomed = Robolectric.buildActivity(CommonShowImageZoomActivity.class, zoom).setup().get();
		assertFalse(zoomed.isFinishing());
		ImageView image = (ImageView) ((ViewGroup) zoomed.findViewById(android.R.id.content)).getChildAt(0);
		// The screen stays open while the image downloads, and the check waits up to 5000 ms for
		// its drawable to be set.
		waitFor(() -> image.getDrawable() != null, 5000);
	}
}
