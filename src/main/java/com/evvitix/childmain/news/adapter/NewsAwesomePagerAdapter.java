/*
 * Pages for the news channel ViewPager; it only inherits CommonAwesomePagerAdapter, so each page
 * is one View of the list it is given.
 */
package com.evvitix.childmain.news.adapter;

import android.view.View;

import com.evvitix.common.adapter.CommonAwesomePagerAdapter;

import java.util.List;

/**
 * 资讯分类页的ViewPager适配器（与CommonAwesomePagerAdapter相同）
 */
public class NewsAwesomePagerAdapter extends CommonAwesomePagerAdapter {

	public NewsAwesomePagerAdapter(List<View> mListViews) {
		super(mListViews);
	}
}
