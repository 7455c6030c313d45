/*
 * Forwards every size change of this LinearLayout to one optional IlayoutSizeChanged listener,
 * registered through setLayoutSizeChanged.
 */
package com.evvitix.childmain.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时通知监听者的LinearLayout
 */
public class NewsResizeLayout extends LinearLayout {
	private Context mContext;
	public NewsResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	public NewsResizeLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The listener is called before the superclass handles the change. With no listener set,
		// the change only reaches the superclass.
		if (sizeChanged != null)
			sizeChanged.layoutSizeChanged(w,h,oldw,oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Holds a single listener. Each call to the setter replaces the previous one, and passing null
	 * stops the callbacks.
	 */
	private IlayoutSizeChanged sizeChanged;
	public void setLayoutSizeChanged(IlayoutSizeChanged sizeChanged){
		this.sizeChanged = sizeChanged;
	}

	public interface IlayoutSizeChanged {
		public void layoutSizeChanged(int w, int h, int oldw, int oldh);
	}
}
