/*
 * Shows a pull-to-refresh list filled by BrandPreferentialListAdapter under a title bar whose
 * button closes the screen. onCreate calls findView before init because init dereferences
 * listView.
 */
package com.evvitix.childmain.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.adapter.BrandPreferentialListAdapter;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.view.CommonPullToRefreshListView;

public class BrandPreferentialActivity extends BaseActivity {
	private CommonPullToRefreshListView listView;
	private BrandPreferentialListAdapter adapter;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brand_preferential);
		mContext = this.getApplicationContext();
		
		findView();
		loadTitleBar();
		init();

	}

	private void init() {
		// setDivider recomputes the divider height from the drawable, so the height of 3 must be
		// set after it or it would be reset.
		listView.setDivider(null);
		listView.setDividerHeight(3);
		// The adapter receives the application context.
		adapter = new BrandPreferentialListAdapter(mContext);
		listView.setAdapter(adapter);

	}

	private void findView() {
		listView = (CommonPullToRefreshListView) this
				.findViewById(R.id.lv_brand_preferential);
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		// The right-hand image button is hidden, leaving the close button as the title bar's only
		// action.
		titleBar.hideImageButton();
		titleBar.setwidget_Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitleText(R.string.brand_preferential);
	}
}
