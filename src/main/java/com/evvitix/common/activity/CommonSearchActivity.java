/*
 * Searches brands, products or offers by keyword and shows the results page by page. The caller's
 * extras choose the type, the row layout and view ids, and the Activity opened on a tap. search()
 * clears the lists and starts page 1; scrolling to the end loads the next page through load().
 * searchCount tags each request so a late reply from an older search is dropped, and isLoading and
 * isLoadOver stop repeated or needless requests.
 */
package com.evvitix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.adapter.CommonSearchByBrandAdapter;
import com.evvitix.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.service.CommonSearchService;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 品牌 / 商品 / 优惠
 * 
 * 由调用者的 extras 决定：searchType（brand、product、preferential），结果项的 layoutId 与 viewId，
 * 以及点击结果打开的详情 Activity 类名 class。
 */
public class CommonSearchActivity extends BaseActivity {
	private static final String TAG = "CommonSearchActivity";
	/**
	 * Page size for every request; a reply shorter than this means there are no more pages.
	 */
	private static final int PAGE_SIZE = 10;

	private Context mContext;
	private String searchType;
	private int layoutId;
	private int[] viewId;
	private String className;

	private EditText etKeyword;
	private AbsListView resultView;
	private BaseAdapter adapter;
	/**
	 * All three lists exist, but only the one for searchType is filled and shown.
	 */
	private List<Brand> brands = new ArrayList<Brand>();
	private List<Product> products = new ArrayList<Product>();
	private List<Preferential> preferentials = new ArrayList<Preferential>();

	private String keyword = "";
	// 每次搜索加一，用来丢弃上一次搜索迟到的结果
	private int searchCount = 0;
	private int pageIndex = 1;
	private boolean isLoading = false;
	/**
	 * Starts true, so scrolling before the first search never loads anything.
	 */
	private boolean isLoadOver = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_search);
		Bundle bundle = getIntent().getExtras();
		// Without searchType or class there is nothing to search or open, so the screen closes at
		// once.
		if (bundle == null || !bundle.containsKey("searchType") || !bundle.containsKey("class")) {
			finish();
			return;
		}
		mContext = this;
		searchType = bundle.getString("searchType");
		// layoutId and viewId are read without checks and go straight to the adapters.
		layoutId = bundle.getInt("layoutId");
		viewId = bundle.getIntArray("viewId");
		className = bundle.getString("class");

		findViews();
	}

	private void findViews() {
		findTitleBar(R.id.view_titleber);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索框放在标题位置，右边的搜索按钮开始搜索
		etKeyword = new EditText(mContext);
		etKeyword.setSingleLine(true);
		etKeyword.setEms(10);
		etKeyword.setHint("请输入关键字");
		etKeyword.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleBar.setTitleLayoutContent(etKeyword);
		titleBar.setImageButtonBG(R.drawable.common_search);
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});

		// 品牌以网格显示，商品与优惠以列表显示
		if (searchType.equals("brand")) {
			GridView gridView = new GridView(mContext);
			// Brands show three per row, so the grid asks for a new page once its last row is in
			// view.
			gridView.setNumColumns(3);
			adapter = new CommonSearchByBrandAdapter(mContext, brands, gridView, layoutId, viewId, getWindowManager().getDefaultDisplay());
			resultView = gridView;
		} else {
			ListView listView = new ListView(mContext);
			if (searchType.equals("product")) {
				adapter = new CommonSearchByProductAdapter(mContext, products, listView, layoutId, viewId);
			} else {
				adapter = new CommonSearchByPreferentialAdapter(mContext, preferentials, listView, layoutId, viewId);
			}
			resultView = listView;
		}
		// The adapter shares the list objects, so addAll plus notifyDataSetChanged is enough to
		// refresh the view.
		resultView.setAdapter(adapter);
		resultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDetail(position);
			}
		});
		// 滑到底部时加载下一页
		resultView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires whenever the last item is visible, for example first 6 plus 4 visible of
				// 10; totalItemCount above 0 keeps an empty list from firing, and load() drops
				// extra calls while busy.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					load(false);
				}
			}
		});
		LinearLayout llResult = (LinearLayout) findViewById(R.id.ll_search_result);
		llResult.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 用输入的关键字从第一页重新搜索
	 */
	private void search() {
		// Hide the keyboard so the results are not covered.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
		keyword = etKeyword.getText().toString();
		// All three lists are cleared, whichever one is in use.
		brands.clear();
		products.clear();
		preferentials.clear();
		adapter.notifyDataSetChanged();
		// Makes any reply still in flight from the previous search stale.
		searchCount++;
		// Clears a busy flag left by a dropped older request, so this search can start at once.
		isLoading = false;
		isLoadOver = false;
		load(true);
	}

	/**
	 * isFirst 为 true 时载入第一页，否则载入下一页。正在载入或已无更多时不做事。
	 */
	private void load(final boolean isFirst) {
		if (isLoading || isLoadOver) {
			return;
		}
		isLoading = true;
		// A first load resets to page 1; otherwise it moves one page on, for example from 2 to 3.
		pageIndex = isFirst ? 1 : pageIndex + 1;
		// Copies the values now, so the background thread uses this request's keyword, page and
		// tag even if a new search changes the fields.
		final String word = keyword;
		final int index = pageIndex;
		final int count = searchCount;
		new AsyncTask<Void, Void, List<?>>() {

			@Override
			protected List<?> doInBackground(Void... params) {
				if (searchType.equals("brand")) {
					return CommonSearchService.BrandSearch(index, PAGE_SIZE, word);
				} else if (searchType.equals("product")) {
					return CommonSearchService.ProductSearch(index, PAGE_SIZE, word);
				}
				return CommonSearchService.PreferentialSearch(index, PAGE_SIZE, word);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(List<?> result) {
				// 等待期间又开始了新的搜索，丢弃这次结果
				if (count != searchCount) {
					// isLoading is left as is: the newer search already reset it.
					return;
				}
				isLoading = false;
				// A short page ends paging, for example 7 of 10; a last page of exactly 10 costs
				// one more request that returns 0 items.
				if (result.size() < PAGE_SIZE) {
					isLoadOver = true;
				}
				if (searchType.equals("brand")) {
					// The cast holds because the same searchType picked the service method that
					// made the list.
					brands.addAll((List<Brand>) result);
				} else if (searchType.equals("product")) {
					products.addAll((List<Product>) result);
				} else {
					preferentials.addAll((List<Preferential>) result);
				}
				adapter.notifyDataSetChanged();
				// The no-data toast shows only when the first page is empty, not when a later page
				// is.
				if (isFirst && result.size() == 0) {
					SystemUtil.showToast(mContext, getString(R.string.common_no_data));
				}
			}
		}.execute();
	}

	/**
	 * 打开结果的详情页，类名由调用者传入
	 */
	private void openDetail(int position) {
		Intent intent;
		try {
			// The class name is given by the caller; an unknown name is logged and the tap does
			// nothing.
			intent = new Intent(mContext, Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (searchType.equals("brand")) {
			// Each type sends its id under its own key, which the detail Activity must read.
			intent.putExtra("brandId", brands.get(position).getgId());
		} else if (searchType.equals("product")) {
			intent.putExtra("product_id", products.get(position).getAid());
		} else {
			intent.putExtra("activity_id", preferentials.get(position).getAid());
		}
		startActivity(intent);
	}
}
