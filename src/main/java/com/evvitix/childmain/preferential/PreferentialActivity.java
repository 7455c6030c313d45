/*
 * Screen for one category of offers, chosen by a ShaiXuanModel passed as the "advertModel" intent
 * extra. onCreate sets up the title bar: back finishes the screen, and the search icon opens
 * CommonSearchActivity with the item layout, view ids and the detail activity's class name. It
 * then places a CommonTabFragment holding three offer lists, each built with the model's type id.
 * Any key press closes the screen.
 */
package com.evvitix.childmain.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.fragment.MostNewFrament;
import com.evvitix.childmain.preferential.fragment.RecentlyFrament;
import com.evvitix.childmain.preferential.fragment.RecommendFrament;
import com.evvitix.childmain.preferential.mode.ShaiXuanModel;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.activity.CommonSearchActivity;
import com.evvitix.common.view.CommonTabFragment;
import com.evvitix.header.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PreferentialActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "PreferentialActivity";
	private ShaiXuanModel advertModel;
	private CommonTitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "PreferentialActivity onCreate");
		setContentView(R.layout.preferential_preferential);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without the extra, onCreate returns right after setting the layout. The title bar gets
		// no handlers, no tabs are added, and the system settings line below is skipped.
		if (bundle == null || !bundle.containsKey("advertModel")) {
			return;
		}
		advertModel = (ShaiXuanModel) bundle.get("advertModel");
		findViews();
		init();
		// Stores the result of getSettingSystem in a static field on BaseApplication, where other
		// code can read it.
		BaseApplication.settingSystem = getSettingSystem();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	void findViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			public void onClick(View v) {
				PreferentialActivity.this.finish();
			}
		});
		// When findViews is reached from onCreate, advertModel is already set, so the title always
		// comes from the model's description.
		if (advertModel != null) {
			titleBar.setTitleText(advertModel.getDescribes());
		}
		titleBar.setImageButtonBG(R.drawable.common_search);
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferentialActivity.this,
						CommonSearchActivity.class);
				intent.putExtra("searchType", "preferential");
				intent.putExtra("layoutId",
						R.layout.preferential_main_grid_item);
				// These ids are sent in this order together with the grid item layout id. The
				// search screen gets them as one int array under "viewId".
				int[] viewId = {
						R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.preferential_item_txt_mapcontent,
						R.id.preferential_item_tvdistance,
						R.id.preferential_item_txtPreferentialContext,
						R.id.preferential_detail_isStick };
				intent.putExtra("viewId", viewId);
				// The detail screen is named by a string class name rather than a Class object.
				intent.putExtra("class", "com.evvitix.childmain.preferential.PreferentialDetailActivity");
				startActivity(intent);
			}
		});
	}
	
	void init() {
		List<Fragment> list = new ArrayList<Fragment>();
		// All three fragments get the same type id, so they list the same category in different
		// ways.
		Fragment fragment1 = new RecommendFrament(advertModel.getTypeid());
		Fragment fragment2 = new RecentlyFrament(advertModel.getTypeid());
		Fragment fragment3 = new MostNewFrament(advertModel.getTypeid());
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		List<String> listTab = new ArrayList<String>();
		// Titles are added in the same order as the fragments above: recommended, nearby, newest.
		listTab.add("推荐");
		listTab.add("附近");
		listTab.add("最新");
		CommonTabFragment tabFragment = new CommonTabFragment(listTab, list);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container before adding the tab fragment.
		ft.replace(R.id.linner_starthing_main, tabFragment).commit();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, finishes the screen. Returning true marks the event as
		// handled.
		finish();
		return true;
	}
	
}
