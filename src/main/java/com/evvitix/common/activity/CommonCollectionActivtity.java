/*
 * Shows the signed-in user's saved brands, preferentials or products, depending on the
 * "searchType" extra. onCreate checks the extras and turns the "class" extra into the activity
 * that opens when an item is tapped. It then builds a grid or a list inside the result layout and
 * attaches the matching adapter over one of the field lists. Finally it starts an AsyncTask that
 * fetches the collection in the background and, back on the UI thread, refills that list in place
 * and notifies the adapter. Adapters and click listeners share the same list objects, so taps
 * always index the current data.
 */
package com.evvitix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.adapter.CommonSearchByBrandAdapter;
import com.evvitix.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.common.mode.Brand;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.service.CommonCollectionService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCollectionActivtity extends BaseActivity {
	/**
	 * Accepted values of the "searchType" extra, compared with equals in onCreate and in the list
	 * click handler. With any other value no view is built and no task runs, so nothing calls
	 * hideLoadView.
	 */
	public static final String SEARCH_BRAND = "brand";	
	public static final String SEARCH_PREFERENTIAL = "preferential";
	public static final String SEARCH_PRODUCT = "product";
	
	private static final String TAG = "CommonCollectionActivtity";
	private Context mContext;
	private String searchType;
	
	private EditText mSearchContent;
	/**
	 * Holds whichever of the three adapters onCreate built; each load task calls
	 * notifyDataSetChanged on it after refilling its list.
	 */
	private BaseAdapter adapter;
	private LinearLayout layoutSearchResult;
	
	// listView
	private ListView mListView;
	
	// gridView
	private GridView brandGridView;	
	/**
	 * Used only by the brand adapter.
	 */
	private Display mDisplay;

	/**
	 * Each list is created once and handed to its adapter. The tasks clear and refill it rather
	 * than replace it, so the adapter and click listeners keep reading the same object.
	 */
	private List<Brand> brandList = new ArrayList<Brand>();
	private List<Preferential> preferentials = new ArrayList<Preferential>();
	private List<Product> products = new ArrayList<Product>();

	private String keywords;

	/**
	 * Activity started on item tap, resolved by name from the "class" extra.
	 */
	private Class clazz;

	private String className;

	/**
	 * Item layout id and view ids from the extras, passed unchanged to whichever adapter is built.
	 */
	private int layoutId;
	private int[] viewId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_search);
		mContext = this;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		// All four keys must be present, or the activity closes before any views or tasks are set
		// up.
		if (!bundle.containsKey("searchType") || !bundle.containsKey("layoutId") || !bundle.containsKey("viewId") || !bundle.containsKey("class")) {
			Log.e(TAG, "没有传 searchType、 layoutId、 viewId、 class 参数过来");
			finish();
			return;
		}
		
		searchType = getIntent().getStringExtra("searchType");
		layoutId = getIntent().getIntExtra("layoutId", 0);
		viewId = getIntent().getIntArrayExtra("viewId");
		className = getIntent().getStringExtra("class");
		
		// The loading view is shown here and hidden only in a load task's onPostExecute, whether
		// or not data came back.
		findLoadView(R.id.fl_load_view);
		showLoadView();
		
		try {
			// An unknown class name closes the screen, because every item tap needs clazz.
			clazz = Class.forName (className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			finish();
			return ;
		}
		
		mDisplay = getWindowManager().getDefaultDisplay();
		loadTitleBar();
		
		// Must run before the init methods below, since they add their views to
		// layoutSearchResult.
		findView();
		
		if (searchType.equals(SEARCH_BRAND)) {
			titleBar.setTitleText("收藏品牌");
			initBrandGridView();
			
			initBrandData();
		} else  if (searchType.equals(SEARCH_PREFERENTIAL)) {
			titleBar.setTitleText("收藏优惠");
			initListView();
			
			initPreferentialData();
		} else if (searchType.equals(SEARCH_PRODUCT)) {
			titleBar.setTitleText("收藏新品");
			initListView();
			
			initProductData();
		} 
	}

	private void findView() {
		
		layoutSearchResult = (LinearLayout) findViewById(R.id.ll_search_result);
	}

	private void initListView() {
		// The list is built in code rather than inflated and fills the result layout; a cache
		// colour hint of 0 keeps the background transparent while scrolling.
		mListView = new ListView(mContext);
		mListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		mListView.setDivider(null);
		mListView.setDividerHeight(3);
		mListView.setCacheColorHint(0);
		layoutSearchResult.addView(mListView);
		
		// position indexes the shared list as it is at tap time. The catch absorbs an out-of-range
		// index or a failed start, so a bad tap only logs.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (searchType.equals(SEARCH_PREFERENTIAL)) {
						// 优惠
						Preferential preferential = preferentials.get(position);
						Intent intent = new Intent(mContext, clazz);
						// Preferentials are opened with "activity_id" and products with
						// "product_id", both taken from getAid.
						intent.putExtra("activity_id", preferential.getAid());
						startActivity(intent);
					} else if (searchType.equals(SEARCH_PRODUCT)) {
						// 新品
						Product product = products.get(position);
						Intent intent = new Intent(mContext, clazz);
						intent.putExtra("product_id", product.getAid());
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	private void initPreferentialData() {
		// The adapter is set before the task starts, so the task's notifyDataSetChanged reaches
		// it.
		adapter = new CommonSearchByPreferentialAdapter(mContext, preferentials, mListView, layoutId, viewId);
		mListView.setAdapter(adapter);
		
		new PreferentialLoadData(1, 10, keywords).execute();
	}

	private void initProductData() {
		adapter = new CommonSearchByProductAdapter(mContext, products, mListView, layoutId, viewId);
		mListView.setAdapter(adapter);
		
		new ProductLoadData(1, 10, keywords).execute();
	}
	private void initBrandGridView() {
		brandGridView = new GridView(mContext);
		brandGridView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		// Three columns with 6dp gaps and 10dp padding, converted to pixels with dip2px.
		brandGridView.setNumColumns(3);
		brandGridView.setHorizontalSpacing(SystemUtil.dip2px(mContext, 6));
		brandGridView.setVerticalSpacing(SystemUtil.dip2px(mContext, 6));
		brandGridView.setGravity(Gravity.CENTER);
		brandGridView.setBackgroundColor(Color.WHITE);
		int padding = SystemUtil.dip2px(mContext, 10);
		brandGridView.setPadding(padding, padding, padding, padding);
		layoutSearchResult.addView(brandGridView);
	}
	private void initBrandData() {
		adapter = new CommonSearchByBrandAdapter(mContext, brandList,
				brandGridView, layoutId, viewId, mDisplay);
		brandGridView.setAdapter(adapter);
		
		new BrandLoadData(1, 20, keywords).execute();

		brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Brand brand = brandList.get(position);
					Intent intent = new Intent(mContext, clazz);
					// The target activity receives the brand under "brandId", taken from getgId.
					intent.putExtra("brandId",brand.getgId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Sets the title-bar button to close the screen; onCreate sets the title text only after this
	 * runs.
	 */
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setwidget_Button(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Loads the brand collection for the current user, passing ConstData.TOHEN as well. Any
	 * exception, including one from a null userAccount, is logged and becomes a null result.
	 */
	class BrandLoadData extends AsyncTask<Void, Void, List<Brand>> {
		int pageIndex;
		int pageSize;
		String content;

		public BrandLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Brand> doInBackground(Void... params) {
			List<Brand> brands = null;
			try {
				brands = CommonCollectionService.getBrandCollectionList(BaseApplication.userAccount.getuId(), ConstData.TOHEN);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return brands;
		}

		@Override
		protected void onPostExecute(List<Brand> result) {
			// A null or empty result shows a toast and keeps whatever brandList already held.
			if (result == null || result.size() == 0) {
				SystemUtil.showToast(mContext, "没有收藏信息");
			} else {
				brandList.clear();
				brandList.addAll(result);
				
				adapter.notifyDataSetChanged();
			}
			
			hideLoadView();
		}
	}
	
	/**
	 * Loads the preferential collection by user id. The local variable in doInBackground shadows
	 * the activity field of the same name, but onPostExecute's preferentials is the activity field
	 * the adapter holds.
	 */
	class PreferentialLoadData extends AsyncTask<Void, Void, List<Preferential>> {
		int pageIndex;
		int pageSize;
		String content;

		public PreferentialLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Preferential> doInBackground(Void... params) {
			List<Preferential> preferentials = null;
			try {
				int uId = BaseApplication.userAccount.getuId();
				preferentials = CommonCollectionService.getPreferentialCollectionList(uId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return preferentials;
		}

		@Override
		protected void onPostExecute(List<Preferential> result) {
			// A null or empty result only shows a toast; either way the loading view is hidden.
			if (result == null || result.size() == 0) {
				SystemUtil.showToast(mContext, "没有查到相关信息");
			} else {
				preferentials.clear();
				preferentials.addAll(result);
				
				adapter.notifyDataSetChanged();
			}
			hideLoadView();
		}
	}
	
	/**
	 * Loads the product collection by user id. As with preferentials, the local list in
	 * doInBackground shadows the field, and onPostExecute works on the field the adapter holds.
	 */
	class ProductLoadData extends AsyncTask<Void, Void, List<Product>> {
		int pageIndex;
		int pageSize;
		String content;

		public ProductLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Product> doInBackground(Void... params) {
			List<Product> products = null;
			try {
				int uId = BaseApplication.userAccount.getuId();
				products = CommonCollectionService.getProductCollectionList(uId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return products;
		}

		@Override
		protected void onPostExecute(List<Product> result) {
			// A null or empty result leaves products unchanged and shows a toast.
			if (result == null || result.size() == 0) {
				SystemUtil.showToast(mContext, "没有查到相关信息");
			} else {
				products.clear();
				products.addAll(result);
				
				adapter.notifyDataSetChanged();
			}
			
			hideLoadView();
		}
	}

}
