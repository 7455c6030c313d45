/*
 * Draws one dot per page, centred in the view, with the dot at pageIndex larger and fully opaque
 * and the rest smaller and at a third of the colour's alpha. Setters store a value and then
 * redraw, and they also remeasure when the value changes the content size.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.commonutil.R;

/**
 * 翻页圆点指示器：一页一个点，当前页的点更大、颜色更深
 */
public class PointPageView extends View {

	/**
	 * Number of dots; at zero or below the content width is 0 and nothing is drawn.
	 */
	private int pageSize;
	/**
	 * When this is outside 0 to pageSize-1, no dot matches it and every dot is drawn small.
	 */
	private int pageIndex;
	private int pointSize;
	private int selectPointSize;
	private int color = Color.GRAY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PointPageView(Context context) {
		super(context);
		init(context);
	}

	public PointPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Both sizes start from dimension resources and can be overridden later by the setters.
		pointSize = context.getResources().getDimensionPixelSize(R.dimen.point_page_default_size);
		selectPointSize = context.getResources().getDimensionPixelSize(R.dimen.point_page_select_size);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setPageIndex(int pageIndex) {
		// Only a redraw is needed here, because the selected index does not change contentWidth.
		this.pageIndex = pageIndex;
		invalidate();
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		// A layout is requested because contentWidth depends on pageSize, so the measured width
		// changes with it.
		requestLayout();
		invalidate();
	}

	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
		requestLayout();
		invalidate();
	}

	public void setSelectPointSize(int selectPointSize) {
		this.selectPointSize = selectPointSize;
		requestLayout();
		invalidate();
	}

	// 每个点占 selectPointSize 宽，点与点之间隔 pointSize
	private int contentWidth() {
		// Example: 3 pages, selectPointSize 12 and pointSize 8 give 3*12 + 2*8 = 52 px.
		return pageSize <= 0 ? 0 : pageSize * selectPointSize + (pageSize - 1) * pointSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(selectPointSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Starts at the left edge of the centred content plus half a slot, so the first dot sits
		// in the middle of its slot.
		float x = (getWidth() - contentWidth()) / 2f + selectPointSize / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < pageSize; i++) {
			if (i == pageIndex) {
				paint.setColor(color);
				canvas.drawCircle(x, y, selectPointSize / 2f, paint);
			} else {
				// 未选中的点用半透明的同一颜色
				paint.setColor(color);
				// For example, with the default opaque grey the alpha is 255 / 3 = 85; setColor on
				// the next selected dot sets the alpha back to full.
				paint.setAlpha(Color.alpha(color) / 3);
				canvas.drawCircle(x, y, pointSize / 2f, paint);
			}
			// Each step moves one slot plus one gap, which matches contentWidth.
			x += selectPointSize + pointSize;
		}
	}
}
