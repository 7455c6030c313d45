package com.evvitix.childmain.product;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.util.PreferentialData;
import com.evvitix.childmain.product.adapter.PriceMostNewAdapter;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.childmain.product.service.ProductService;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Same paged loading as MostNewActivity, but it asks for ORDER_BY_PRICE order from
 * getProductListTabs. It also takes sort clicks from ProductActivity.
 */
public class PriceActivity extends Activity  
	implements ProductActivity.PriceSortOnClick , CommonPullToRefreshListView.OnRefreshLoadingMoreListener,AdapterView.OnItemClickListener{
	
	private static final String TAG = "PriceActivity";

	private CommonPullToRefreshListView pullToRefreshListView; // ListView容器
	private List<Product> products; // 商品数据源
	
	private PriceMostNewAdapter priceAdapter; // 列表适配
	private LinearLayout load_Layout;
	private FrameLayout tv_noData;
	
	private int pageIndex =1;
	/**
	 * Taken from the "sort" extra. It stays 0 when the extra or the bundle is absent.
	 */
	private int sort;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_price);
		
		if(products == null)
		{
			products = new ArrayList<Product>();
		}
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			if(bundle.containsKey("sort"))
			{
				sort = bundle.getInt("sort");
			}
			 Log.i(TAG, "当前排序为 -----------"+sort);
		}
		findView();
		
		// Registered through a static field after the views and the first load are set up. That
		// field then holds a reference to this activity until onDestroy clears it.
		ProductActivity.priceSortOnClick = this;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ProductActivity.priceSortOnClick == this) {
			ProductActivity.priceSortOnClick = null;
		}
	}

	private void findView() {
		
		pullToRefreshListView = (CommonPullToRefreshListView) findViewById(R.id.pull_recommend_listView);
        load_Layout = (LinearLayout)findViewById(R.id.linner_common_loading);
        tv_noData = (FrameLayout) findViewById(R.id.tv_preferential_recomm_noData);
        
        //设置数据适配
        priceAdapter = new PriceMostNewAdapter(this, products);
        pullToRefreshListView.setAdapter(priceAdapter);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        
        load_Layout.setVisibility(View.GONE);
        /**开始加载数据*/
        new MyLoadProductData(false).execute();
	}

	@Override
	public void OnSortClick(int sort) {
		SystemUtil.showToast(this, "单击了------"+sort);
	}

	@Override
	public void onRefresh() {
		pageIndex =1;
		// Starts again from page 1. The result replaces the list instead of appending to it.
		new MyLoadProductData(false).execute();
		
	}
	@Override
	public void onLoadMore() {
		pageIndex ++;
		// The increment comes before execute because the task reads pageIndex in the background.
		new MyLoadProductData(true).execute();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (products != null) {
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			// Subtracts one because list positions are taken to be one ahead of indices in
			// products.
			intent.putExtra("product_id", products.get(position - 1).getAid());
			startActivity(intent);
		}
		
	}
	/**
	 * 获取所有商品列表数据
	 */
	class MyLoadProductData extends AsyncTask<Void, Void, List<Product>>{
		private boolean isLoadGengduo;
		
		public MyLoadProductData(boolean isLoadGengduo)
		{
			this.isLoadGengduo = isLoadGengduo;
		}
		@Override
		protected List<Product> doInBackground(Void... params) {
			// Stays null when the request or parsing fails. A null result is handled like an empty
			// page, except that a failed load-more can be tried again.
			List<Product> products = null;
			try {
				products = ProductService.getProductListTabs(pageIndex, PreferentialData.PAGE_SIZE, PreferentialData.ORDER_BY_PRICE, 0, 0.0, 0.0);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return products;
		}
		
		@Override
		protected void onPostExecute(List<Product> result) {
			// A non-empty first page replaces all rows and hides the no-data view if it is
			// showing.
			if (result != null && result.size() != 0 && !isLoadGengduo) {
				products.clear();
				products.addAll(result);
				priceAdapter.notifyDataSetChanged();

				if (tv_noData.getVisibility() == View.VISIBLE) {
					tv_noData.setVisibility(View.GONE);
				}
			} else if (result != null && result.size() != 0 && isLoadGengduo) {
				// A non-empty next page is appended, and onLoadMoreComplete(false) lets further
				// loads happen.
				products.addAll(result);
				priceAdapter.notifyDataSetChanged();

				pullToRefreshListView.onLoadMoreComplete(false);
			} else {
				// An empty load-more ends paging with onLoadMoreComplete(true); a failed one steps
				// back to the page it missed, so the next load-more asks for it again. Both return
				// before the refresh and loader cleanup below.
				if (isLoadGengduo) {
					if (result == null) pageIndex--;
					pullToRefreshListView.onLoadMoreComplete(result != null);
					return;
				}

				tv_noData.setVisibility(View.VISIBLE);
				// In the empty state, a tap shows the loader and reloads without resetting
				// pageIndex.
				tv_noData.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						load_Layout.setVisibility(View.VISIBLE);
						new MyLoadProductData(false).execute();
						Log.i(TAG, "MostNewFrament  列表没有数据");
					}
				});
			}
			pullToRefreshListView.onRefreshComplete();
			load_Layout.setVisibility(View.GONE);

		}
	}

}
