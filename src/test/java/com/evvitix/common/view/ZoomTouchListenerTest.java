/*
 * Feeds hand-built touch events to CommonImageZoomTouchListener on a matrix-scaled image and reads
 * the image matrix after each gesture. The starting matrix is read once the image is laid out, so
 * the drag is measured against it. The scale is measured against the matrix after the drag.
 */
package com.evvitix.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evvitix.common.listener.CommonImageZoomTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: one finger drags the image, two fingers moving apart scale it by the distance ratio. */
@RunWith(RobolectricTestRunner.class)
public class ZoomTouchListenerTest {

	@Test
	public void dragMovesAndPinchScales() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView image = new ImageView(activity);
		// MATRIX scale type makes the image draw with the matrix the listener sets, so
		// getImageMatrix reflects its changes.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		CommonImageZoomTouchListener listener = new CommonImageZoomTouchListener(activity, image,
				Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		activity.setContentView(image);
		shadowOf(Looper.getMainLooper()).idle();
		// The listener may already have set a matrix, so the drag is measured as a change from
		// this start.
		float[] start = values(image);

		listener.onTouch(image, event(MotionEvent.ACTION_DOWN, 10, 10));
		// Moving from (10, 10) to (40, 30) is a move of 30 on x and 20 on y, which the asserts
		// expect in the translation.
		listener.onTouch(image, event(MotionEvent.ACTION_MOVE, 40, 30));
		listener.onTouch(image, event(MotionEvent.ACTION_UP, 40, 30));
		float[] dragged = values(image);
		assertEquals(start[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(start[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01);

		// The first finger goes down at (100, 100); the second goes down at (150, 100), 50 pixels
		// away.
		listener.onTouch(image, event(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer index 1 is packed into the action bits, marking the second finger as the one
		// that went down.
		listener.onTouch(image, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100));
		// The first finger moves to x 50, so the distance grows from 50 to 100, a ratio of 2, and
		// the scale must double.
		listener.onTouch(image, event(MotionEvent.ACTION_MOVE, 50, 100, 150, 100));
		assertEquals(dragged[Matrix.MSCALE_X] * 2, values(image)[Matrix.MSCALE_X], 0.01);
	}

	private static float[] values(ImageView image) {
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		return v;
	}

	/** An event with one pointer per (x, y) pair. */
	private static MotionEvent event(int action, float... xy) {
		// Coordinates come in (x, y) pairs, so an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids are simply the pair's index.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are 0; meta and button state are 0, both precisions are 1, and
		// the device id, edge flags, source and flags are all 0.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
