/*
 * Adds nothing to Gallery: each constructor passes its arguments straight to the matching super
 * constructor, so it behaves exactly like a Gallery wherever it is inflated.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 广告条使用的Gallery（布局 common_gallery_advertisement 中的 common_gallery）
 */
public class CommonDetialGalleryView extends Gallery {

	public CommonDetialGalleryView(Context context) {
		super(context);
	}

	public CommonDetialGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonDetialGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
