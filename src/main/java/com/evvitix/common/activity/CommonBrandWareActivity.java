/*
 * Shows, for one shop, either its latest preferential activities or its new products in a
 * pull-to-refresh list, configured entirely by intent extras. onCreate needs searchType, layoutId,
 * viewId, class and shopId, and it resolves the class name by reflection into the detail activity
 * that item taps start. It finishes if an extra is missing or that class cannot be loaded. After
 * the title bar and result container are found, it builds the list and attaches an adapter over a
 * field list. It then starts an AsyncTask that fetches page one off the UI thread; onPostExecute
 * replaces the list contents in place and notifies the adapter. A brand grid path follows the same
 * adapter-and-task pattern.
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

import com.evvitix.common.BaseApplication;
import com.evvitix.common.adapter.CommonSearchByBrandAdapter;
import com.evvitix.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.module.data.PreferentialData;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.service.CommonBrandService;
import com.evvitix.common.service.CommonCollectionService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示最新活动或新品上架的列表
 * searchType 为要显示的类型：preferential 或 product
 */
public class CommonBrandWareActivity extends BaseActivity
{
	private static final String TAG = "CommonBrandWareActivity";

	/**
	 * Values compared with the searchType extra; onCreate branches only on the product and
	 * preferential values.
	 */
	public static final String SEARCH_PRODUCT = "product";

	public static final String SEARCH_BRAND = "brand";

	public static final String SEARCH_PREFERENTIAL = "preferential";

	private Context mContext;

	// 得到屏幕
	private Display mDisplay;

	// "编辑框"
	private EditText mSearchContent;

	/**
	 * The adapters keep these list instances, so the load tasks must clear and refill them rather
	 * than assign new lists.
	 */
	private List<Brand> brandList = new ArrayList<Brand>();

	private List<Preferential> preferentials = new ArrayList<Preferential>();
	
	private List<Product> products = new ArrayList<Product>();

	/**
	 * Whichever adapter was created last; the load tasks notify through it after refilling its
	 * list.
	 */
	private BaseAdapter adapter;
	// 品牌
	private GridView brandGridView;

	// 搜索的类型
	private String searchType;

	// 用于显示搜索结果的布局
	private LinearLayout layoutSearchResult;

	// 用于显示最新活动或新品的ListView
	private CommonPullToRefreshListView mListView;

	// 关键字
	private String keywords;

	private String className;

	private int shopId;

	/**
	 * Detail activity resolved from the class extra; every item-tap intent targets it.
	 */
	private Class clazz;

	private int layoutId;

	/**
	 * Passed unchanged, together with layoutId, to whichever adapter is built.
	 */
	private int[] viewId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_search);
		mContext = this;
		Bundle extras = getIntent().getExtras();
		// The return is needed because finish() does not stop the rest of onCreate from running.
		if (extras == null)
		{
			finish();
			return;
		}
		// All five keys must be present. The int extras still fall back to 0 only if a key holds a
		// value of the wrong type.
		if (extras.containsKey("searchType")
				&& extras.containsKey("layoutId")
				&& extras.containsKey("viewId")
				&& extras.containsKey("class")
				&& extras.containsKey("shopId"))
		{
			searchType = getIntent().getStringExtra(
					"searchType");
			layoutId = getIntent()
					.getIntExtra("layoutId", 0);
			viewId = getIntent().getIntArrayExtra("viewId");
			className = getIntent().getStringExtra("class");
			shopId = getIntent().getIntExtra("shopId", 0);
			try
			{
				// Needs a fully qualified class name; an unknown name finishes the screen before
				// any view is built.
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				finish();
				return;
			}
			// Only the brand adapter uses this display.
			mDisplay = this.getWindowManager().getDefaultDisplay();
			// Must run before the branches below, which set the title text on titleBar.
			loadTitleBar();
			findView();
			// Any other searchType, including brand, leaves only the title bar and an empty result
			// container.
			if (searchType.equals(SEARCH_PREFERENTIAL))
			{
				titleBar.setTitleText("最新活动");
				initListView();
				initPreferentialData();
			} else if (searchType.equals(SEARCH_PRODUCT))
			{
				titleBar.setTitleText("新品上架");
				initListView();
				initProductData();
			}
		} else
		{
			Log.e(TAG, "没有传 searchType、 layoutId、 viewId、 class shopId参数过来");
			finish();
		}
	}

	private void findView()
	{
		layoutSearchResult = (LinearLayout) findViewById(R.id.ll_search_result);
	}

	private void initListView()
	{
		mListView = new CommonPullToRefreshListView(mContext);
		mListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		mListView.setDividerHeight(3);
		mListView.setDivider(null);
		// A transparent cache hint keeps the list background from being filled with a solid colour
		// while scrolling.
		mListView.setCacheColorHint(0);
		// Six dp on every side, converted to pixels for this screen by SystemUtil.dip2px.
		int padding = SystemUtil.dip2px(mContext, 6);
		mListView.setPadding(padding, padding, padding, padding);
		layoutSearchResult.addView(mListView);
		// 当每一项被点击时，跳转到活动或商品详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// 当点击每条数据时，就去到详情页面
				int pos = position - 1;
				try
				{
					if (searchType.equals(SEARCH_PREFERENTIAL))
					{
						Preferential preferential = preferentials.get(pos);
						Intent in = new Intent(mContext, clazz);
						in.putExtra("activity_id",
								preferential.getAid()); // 优惠ID
						startActivity(in);
					} else if (searchType.equals(SEARCH_PRODUCT))
					{
						Product product = products.get(pos);
						Intent in = new Intent(mContext, clazz);
						in.putExtra("product_id",
								product.getAid()); // 商品ID
						startActivity(in);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	// 初始化数据
	private void initPreferentialData()
	{
		adapter = new CommonSearchByPreferentialAdapter(mContext,
				preferentials, mListView, layoutId, viewId);
		mListView.setAdapter(adapter);

		// Requests page 1 with PreferentialData.PAGE_SIZE items; keywords is passed as it stands.
		new PreferentialLoadData(1, PreferentialData.PAGE_SIZE, keywords).execute();
	}
	
	private void initProductData()
	{
		adapter = new CommonSearchByProductAdapter(mContext,
				products, mListView, layoutId, viewId);
		mListView.setAdapter(adapter);

		// Also uses the page size from PreferentialData, so both screens fetch the same number of
		// items.
		new ProductLoadData(1, PreferentialData.PAGE_SIZE, keywords).execute();
	}

	// ------------------------------------------------------------------【品牌】
	// 初始化品牌GridView
	private void initBrandGridView()
	{
		brandGridView = new GridView(mContext);
		brandGridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		// Three columns with 10 dp gaps both ways; the brand adapter also gets mDisplay.
		brandGridView.setNumColumns(3);
		brandGridView.setHorizontalSpacing(SystemUtil.dip2px(mContext, 10));
		brandGridView.setVerticalSpacing(SystemUtil.dip2px(mContext, 10));
		brandGridView.setGravity(Gravity.CENTER);
		brandGridView.setBackgroundColor(Color.WHITE);
		int padding = SystemUtil.dip2px(mContext, 6);
		brandGridView.setPadding(padding, padding, padding, padding);
		layoutSearchResult.addView(brandGridView);

	}

	// 初始化数据
	private void initBrandData()
	{
		adapter = new CommonSearchByBrandAdapter(mContext, brandList,
				brandGridView, layoutId, viewId, mDisplay);
		brandGridView.setAdapter(adapter);

		// Fixed request of page 1 with 20 items.
		new BrandLoadData(1, 20, keywords).execute();

		// 当每一项被点击时，跳转到品牌下面去
		brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 当点击每条数据时，就去到详情页面
				try
				{
					// Unlike the list, the grid position is used directly as the index.
					Brand brand = brandList.get(position);
					Intent in = new Intent(mContext, clazz);
					in.putExtra("brandId", brand.getgId()); // 品牌ID
					startActivity(in);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	// 加载收藏的品牌列表
	class BrandLoadData extends AsyncTask<Void, Void, List<Brand>>
	{
		// 获取第几页
		int pageIndex;
		// 每页几条
		int pageSize;
		// 搜索
		String content;

		public BrandLoadData(int pageIndex, int pageSize, String content)
		{
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Brand> doInBackground(Void... params)
		{
			List<Brand> result = null;
			try
			{
				// BaseApplication.userAccount must be set. If it is null, the resulting exception
				// is caught and a null result produces the no-collection toast.
				result = CommonCollectionService
						.getBrandCollectionList(
								BaseApplication.userAccount.getuId(),
								ConstData.TOHEN);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Brand> result)
		{
			// 如果为空
			if (result == null || result.size() == 0)
			{
				SystemUtil.showToast(mContext, "没有收藏信息");
			} else
			{
				// 清空原来
				brandList.clear();
				brandList.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}
	}

	class PreferentialLoadData extends
			AsyncTask<Void, Void, List<Preferential>>
	{
		int pageIndex;
		int pageSize;
		String content;

		public PreferentialLoadData(int pageIndex, int pageSize, String content)
		{
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Preferential> doInBackground(Void... params)
		{
			List<Preferential> result = null;
			try
			{
				// Fetches by shopId in recommended order; any exception becomes a null result and
				// the not-found toast.
				result = CommonBrandService.getBrandPreferentials(
						shopId, pageIndex, pageSize, PreferentialData.ORDER_BY_RECOMMEND);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Preferential> result)
		{
			// 如果为空
			if (result == null || result.size() == 0)
			{
				SystemUtil.showToast(mContext, "没有查到相关信息");
			} else
			{
				// 清空原来
				preferentials.clear();
				preferentials.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	class ProductLoadData extends
	AsyncTask<Void, Void, List<Product>>
	{
		int pageIndex;
		int pageSize;
		String content;

		public ProductLoadData(int pageIndex, int pageSize, String content)
		{
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Product> doInBackground(Void... params)
		{
			List<Product> result = null;
			try
			{
				// Same shopId, paging and recommended order as the preferential task, but for
				// products.
				result = CommonBrandService.getBrandProducts(
						shopId, pageIndex, pageSize, PreferentialData.ORDER_BY_RECOMMEND);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Product> result)
		{
			// 如果为空
			if (result == null || result.size() == 0)
			{
				SystemUtil.showToast(mContext, "没有查到相关信息");
			} else
			{
				// 清空原来
				products.clear();
				products.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}
	}

	// 加载标题栏
	protected void loadTitleBar()
	{
		// R.id.view_titleber must exist in common_search, or titleBar stays null and the title
		// calls in onCreate throw.
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		// The title bar's button closes this screen.
		titleBar.setwidget_Button(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

}
