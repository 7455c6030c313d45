/*
 * Builds the top-level brand screen: a title bar with a classify button and a search button, above
 * a tab host holding three list fragments. onCreate sets the layout first, because findView looks
 * up the title bar and the fragment container inside it. The search button hands
 * CommonSearchActivity a search type, an item layout, view ids and a detail class name. That lets
 * the shared search screen render and open brand results.
 */
package com.evvitix.childmain.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.fragment.NearbyFragment;
import com.evvitix.childmain.brand.fragment.RecommendFragment;
import com.evvitix.childmain.brand.fragment.UpToDateFragment;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.activity.CommonSearchActivity;
import com.evvitix.common.view.CommonClassifyWindow;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.CommonTabFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {
	private static final String TAG = "BrandActivity";
	private RecommendFragment recommendFragment;
	private NearbyFragment nearbyFragment;
	private UpToDateFragment upToDateFragment;
	private List<Fragment> fragmentList;

	private ViewPager viewPager;
	private CommonPullToRefreshListView recommendListView;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brand_main);
		// The application context, not the activity, is what the search intent and the classify
		// window receive.
		mContext = this.getApplicationContext();

		findView();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	private void findView() {
		loadTitleBar();
		loadView();
	}

	private void loadView() {
		// This local list is the one passed to the tabs; the field of the same name is left
		// untouched.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		recommendFragment = new RecommendFragment();
		nearbyFragment = new NearbyFragment();
		upToDateFragment = new UpToDateFragment();
		// The order of these adds is the tab order, and it must match the titles list index by
		// index: position 0 pairs the recommend fragment with the first title.
		fragmentList.add(recommendFragment);
		fragmentList.add(nearbyFragment);
		fragmentList.add(upToDateFragment);
		List<String> titles = new ArrayList<String>();
		titles.add("推荐");
		titles.add("附近");
		titles.add("最新");
		CommonTabFragment fragment = new CommonTabFragment(titles, fragmentList);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment already sits in the container before adding the tab
		// host.
		fragmentTransaction.replace(R.id.ll_brand_main_container, fragment)
				.commit();

	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);

		titleBar.hideBackButton();
		titleBar.setwidget_Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is only constructed here; no reference is kept and no method is
				// called on it afterwards.
				CommonClassifyWindow classifyWindow = new CommonClassifyWindow(
						mContext, titleBar, 600, 0, 0, 0);

			}
		});
		titleBar.setTitleText(R.string.brand_main);
		titleBar.setImageButtonBG(R.drawable.common_search);
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CommonSearchActivity.class);
				intent.putExtra("searchType", "brand");
				intent.putExtra("layoutId", R.layout.brand_main_grid_item);
				// These ids are passed in the order the search screen receives them, alongside the
				// item layout that contains them.
				int[] viewsId = new int[] { R.id.iv_brand_main_item_logo,
						R.id.txt_brand_main_item_storeName,
						R.id.txt_brand_main_item_juli };
				intent.putExtra("viewId", viewsId);
				// The detail screen is named by class string, so a rename of that class is not
				// caught at compile time.
				intent.putExtra("class",
						"com.evvitix.childmain.brand.BrandDetailedActivity");
				startActivity(intent);
			}
		});

	}

	/**
	 * The method logs and returns false without calling the superclass, so Activity's own key
	 * handling does not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "BrandActivity" + "返回事件触发");
		return false;

	}

}
