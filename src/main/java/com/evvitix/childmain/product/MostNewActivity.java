/*
 * Shows the newest products page by page in a pull-to-refresh list. onCreate creates the product
 * list, and findView binds the adapter to that same list and starts the first load. onRefresh
 * resets pageIndex to 1 and starts a load whose result replaces the list, while onLoadMore moves
 * pageIndex forward and starts a load whose result is appended. Each load runs in a
 * MyLoadProductData task and changes the UI in onPostExecute. Tapping a row opens
 * ProductDetailsActivity with that product's aid.
 */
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
import com.evvitix.common.view.CommonPullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Paged product list in ORDER_BY_MOSTNEW order from getProductListTabs. Its loading
 * logic matches PriceActivity.
 */
public class MostNewActivity extends Activity 
	implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener  , AdapterView.OnItemClickListener  {

	private static final String TAG = "PriceActivity"; 
	
	private CommonPullToRefreshListView pullToRefreshListView; // ListView容器
	private List<Product> products; // 商品数据源
	
	private PriceMostNewAdapter priceAdapter; // 列表适配
	private LinearLayout load_Layout; 
	private FrameLayout tv_noData;
	/**
	 * Pages start at 1. The background task reads this field when it runs, so the callbacks must
	 * set it before calling execute.
	 */
	private int pageIndex =1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_mostnew);
		
		if(products == null)
		{
			products = new ArrayList<Product>();
		}
		// products must exist before findView, because the adapter is built over this list object.
		// Later loads change the list in place with clear and addAll, so the adapter sees the
		// changes after notifyDataSetChanged.
		findView();
	}
	private void findView()
	{
		pullToRefreshListView = (CommonPullToRefreshListView) findViewById(R.id.pull_recommend_listView);
        load_Layout = (LinearLayout)findViewById(R.id.linner_common_loading);
        tv_noData = (FrameLayout) findViewById(R.id.tv_preferential_recomm_noData);
        
        //设置数据适配
        priceAdapter = new PriceMostNewAdapter(this, products);
        
        pullToRefreshListView.setAdapter(priceAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        
        // The first load runs with the loader hidden, and the loader is shown only when the
        // no-data view is tapped.
        load_Layout.setVisibility(View.GONE);
        /**开始加载数据*/
        new MyLoadProductData(false).execute();
	}

	@Override
	public void onRefresh() {
		 pageIndex =1;
		new MyLoadProductData(false).execute();
	}
	@Override
	public void onLoadMore() {
		// Incremented before the task starts, so after page 1 the first load-more asks for page 2.
		pageIndex ++;
		new MyLoadProductData(true).execute();
	}

	/**
	 * 获取所有商品列表数据
	 */
	class MyLoadProductData extends AsyncTask<Void, Void, List<Product>>{
		/**
		 * true appends the result to products, and false replaces the list.
		 */
		private boolean isLoadGengduo;
		
		public MyLoadProductData(boolean isLoadGengduo)
		{
			this.isLoadGengduo = isLoadGengduo;
		}
		@Override
		protected List<Product> doInBackground(Void... params) {
			// Any network or parse error leaves this null, and onPostExecute treats null the same
			// as an empty page, except that a failed load-more can be tried again.
			List<Product> products = null;
			try {
				products = ProductService.getProductListTabs(pageIndex, PreferentialData.PAGE_SIZE, PreferentialData.ORDER_BY_MOSTNEW, 0, 0.0, 0.0);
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
			if (result != null && result.size() != 0 && !isLoadGengduo) {
				products.clear();
				products.addAll(result);
				priceAdapter.notifyDataSetChanged();

				if (tv_noData.getVisibility() == View.VISIBLE) {
					tv_noData.setVisibility(View.GONE);
				}
			} else if (result != null && result.size() != 0 && isLoadGengduo) {
				products.addAll(result);
				priceAdapter.notifyDataSetChanged();

				// Passes false after a non-empty page, while the empty-page case passes true. This
				// branch then falls through to onRefreshComplete and hides the loader.
				pullToRefreshListView.onLoadMoreComplete(false);
			} else {
				// An empty load-more calls onLoadMoreComplete(true); a failed one steps back to the
				// page it missed, so the next load-more asks for it again. Both return at once, so
				// onRefreshComplete and hiding the loader are skipped.
				if (isLoadGengduo) {
					if (result == null) pageIndex--;
					pullToRefreshListView.onLoadMoreComplete(result != null);
					return;
				}

				// Only a first load or a refresh with a null or empty result reaches this point. A
				// tap on the no-data view reloads the current pageIndex in replace mode, and each
				// empty result sets a new listener in place of the previous one.
				tv_noData.setVisibility(View.VISIBLE);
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

	/**
	 * 跳转到详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (products != null) {
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			// The click position is one more than the product index, so position 1 opens
			// products.get(0).
			intent.putExtra("product_id", products.get(position - 1).getAid());
			startActivity(intent);
		}
	}

}
