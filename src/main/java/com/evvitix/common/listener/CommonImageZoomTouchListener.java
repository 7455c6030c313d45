/*
 * Lets the user drag an image with one finger and zoom it with two by rewriting the ImageView's
 * matrix. The constructor fits the bitmap to the screen width and centres it vertically. Each
 * gesture saves the matrix at its start and every move rebuilds it from that saved copy, so moves
 * never pile up. mode keeps track of whether the current gesture drags, zooms or does nothing.
 */
package com.evvitix.common.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片拖动、两指缩放的触摸监听（ImageView 须为 ScaleType.MATRIX）
 * 构造时把图片放入 ImageView，按屏幕宽度缩放并居中显示。
 */
public class CommonImageZoomTouchListener implements View.OnTouchListener {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private ImageView imageView;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private int mode = NONE;

	public CommonImageZoomTouchListener(Context context, ImageView imageView, Bitmap bitmap) {
		this.imageView = imageView;
		imageView.setImageBitmap(bitmap);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Fit to width: a 540 pixel wide bitmap on a 1080 pixel screen gives scale 2.
		float scale = (float) dm.widthPixels / bitmap.getWidth();
		matrix.setScale(scale, scale);
		// Centres vertically: a 600 pixel tall bitmap at scale 2 on a 1920 pixel screen moves down
		// (1920 - 1200) / 2 = 360.
		matrix.postTranslate(0, (dm.heightPixels - bitmap.getHeight() * scale) / 2);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each move is measured from this saved state and the start point, not from the last
			// move.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// 两指距离太近时不当作缩放
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				// Zoom is centred on the midpoint between the two fingers.
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the finger left down does not drag until it
			// is pressed again.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Scale is relative to the gesture start, for example fingers going from 100
					// to 150 pixels apart give 1.5.
					float scale = newDist / oldDist;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// The matrix is applied on every event, even when it did not change.
		imageView.setImageMatrix(matrix);
		// Returning true keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Straight-line distance between the first two pointers, so the event must have at least two.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
