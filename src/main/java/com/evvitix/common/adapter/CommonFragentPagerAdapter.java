/*
 * Serves a ViewPager whose pages are the Fragments of a list, with FragmentStatePagerAdapter
 * saving and removing pages that leave view.
 */
package com.evvitix.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager适配器：每页是列表中的一个Fragment
 */
public class CommonFragentPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragmentList;

	public CommonFragentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the Fragment from the list itself, not a new one, whenever the pager needs the
		// page.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
