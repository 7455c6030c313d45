/*
 * Serves a ViewPager whose pages are the Views of a list, adding a View to the container when its
 * page is made and removing it when the page is destroyed. The View itself is the page key.
 */
package com.evvitix.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器：每页是列表中的一个View
 * The list is kept by reference: callers add pages to it later and then call
 * notifyDataSetChanged.
 */
public class CommonAwesomePagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public CommonAwesomePagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of throwing.
		return mListViews == null ? 0 : mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// A View may have only one parent, so each page View must be out of the container before
		// it is added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the View itself, so the check is identity.
		return view == object;
	}
}
