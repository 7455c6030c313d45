/*
 * Shows a pull-to-refresh list of discounted products, three per row, under a header of
 * advertisement pages. onCreate hands the shared row list to TopicDiscussionAdapter and starts two
 * independent background loads: one for the header ads and one for a page of products.
 * MyLoadProductData splits each page into rows of three on the UI thread. A first load or refresh
 * replaces the rows, and load-more appends them. pageIndex is set by onRefresh and onLoadMore
 * before a task starts, and read inside doInBackground.
 */
package com.evvitix.childmain.product;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.util.PreferentialData;
import com.evvitix.childmain.product.adapter.TopicDiscussionAdapter;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.childmain.product.service.ProductService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.CommonUserDefinedAdsView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 打折话题讨论
 */
public class TopicDiscussionActivity extends Activity implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener,CommonUserDefinedAdsView.AdvertisementOnclik{
	private static final String TAG ="TopicDiscussionActivity";
	// 无数据提示布局
	private FrameLayout tv_noData;
	/**
	 * One-based page number sent to the product service. onRefresh resets it to 1, onLoadMore
	 * raises it before loading, and a load-more that returns null lowers it again.
	 */
	private int pageIndex = 1;
	// 加载图标
	private LinearLayout linner_Load;
	// Listview 刷新控件
	private CommonPullToRefreshListView refreshListView;
	
	
	private TopicDiscussionAdapter discussionAdapter;
	// 打折话题中的数据集合
	private List<List<Product>> products;
	// 广告数据源
	private List<AdvertModel> advertisements;
    private CommonUserDefinedAdsView advertisementView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_topicdiscussion);
		products = new ArrayList<List<Product>>();
		linner_Load=(LinearLayout) findViewById(R.id.linner_common_loading);
		//初始化view
		refreshListView = (CommonPullToRefreshListView)findViewById(R.id.pull_recommend_listView);
		tv_noData = (FrameLayout) findViewById(R.id.tv_preferential_recomm_noData);
		
		//初始化Adapter
		discussionAdapter = new TopicDiscussionAdapter(this,products);
		//设置listview中的事件
		refreshListView.setOnRefreshListener(this);
		//初始化广告
		if(advertisements == null){
			advertisements = new ArrayList<AdvertModel>();
		}
		advertisementView = new CommonUserDefinedAdsView(this);
		advertisementView.setImgs(R.drawable.page_select_h, R.drawable.page_def_n);
		advertisementView.setAdvertisements(advertisements);
		// The header shows the empty ad list until MyLoadImagData either fills it or removes the
		// header.
		refreshListView.addHeaderView(advertisementView);
		refreshListView.setAdapter(discussionAdapter);
		//加载数据
		new MyLoadProductData(false).execute();
		new MyLoadImagData().execute();
		
		
	}
	
	@Override
	public void setAdvertisement(View view) {
		int product_id = (Integer)view.getTag();
		Intent intent = new Intent();
        intent.setClass(this, ProductDetailsActivity.class);
        intent.putExtra("product_id", product_id);
        startActivity(intent);
	}
	 //广告图片布局
    class MyLoadImagData extends AsyncTask<Void, Void, List<AdvertModel>>{
		@Override
		protected List<AdvertModel> doInBackground(Void... params) {
			List<AdvertModel> advertModels = null;
			try {
				// A JSON, I/O or XML parse error is printed and leaves null, which onPostExecute
				// handles like an empty result.
				advertModels = ProductService.getProductHomeAds(ProductService.METHOD_GETPRODUCTHOMEADS,ProductService.CHILD_URL_MARKET);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return advertModels;
		}

		@Override
		protected void onPostExecute(List<AdvertModel> result) {
			// With at least one ad, the header gets its page listener, its tap handler and the new
			// list. A null or empty result removes the header, so no blank ad strip stays above
			// the list.
			if (result != null && result.size() != 0) {
				advertisements = result;
				advertisementView.setOnPageChangeListener();
				advertisementView.setAdvertisementOnclik(TopicDiscussionActivity.this);
				advertisementView.notifyDataSetChanged(result);
			}else{
				//如果没有加载到广告则移除掉头部的广告视图
				refreshListView.removeHeaderView(advertisementView);
			}
		}
	}
    //加载打折话题讨论数据
	class MyLoadProductData extends AsyncTask<Void, Void, List<Product>>{
		//加载列表数据
		    private boolean isLoadGengduo;
		    public MyLoadProductData(boolean isLoadGengduo){
			this.isLoadGengduo = isLoadGengduo;
		    }
		@Override
		protected List<Product> doInBackground(Void... params) {
			 // This local shadows the activity's row list; it holds the flat page from the
			 // service, not rows.
			 List<Product> products = null;
			 // Without a known location, both coordinates stay 0.0 and are still sent.
			 double Longitude = 0.0;
			 double Latitude = 0.0;
				try {
					
					if(BaseApplication.mapModel != null){
						Longitude = BaseApplication.mapModel.getLongitude();
						Latitude = BaseApplication.mapModel.getLatitude();
				    }
					// pageIndex is read on the background thread after onRefresh or onLoadMore has
					// already set it.
					products = ProductService.getProductListTabs(pageIndex, PreferentialData.PAGE_SIZE, PreferentialData.ORDER_BY_RECOMMEND, 0, Longitude,Latitude);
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
			//把每三个product放在一个list中
			List<List<Product>> lists = new ArrayList<List<Product>>();
			List<Product> temp = null;
			if (result != null && result.size() != 0 && isLoadGengduo == false) {
				for (Product product : result) {
					Log.i(TAG, "product.id = "+product.getAid());
				}
				Log.i(TAG, "result   =======");
				temp = new ArrayList<Product>();
				int i;
				Product product;
				// A new row starts at every third product. For example, 7 products close a row at
				// i = 3 and i = 6, giving [0,1,2], [3,4,5], and a last short row [6] added after
				// the loop.
				for (i = 0; i < result.size(); i++) {
					product = result.get(i);
					if (i % 3 == 0 && i != 0) {
						lists.add(temp);
						temp = new ArrayList<Product>();
						temp.add(product);
					} else {
						temp.add(product);
					}
				}
				if (i == result.size()) {
					lists.add(temp);
				}
			
				// A first load or refresh replaces every row, so rows from earlier pages are
				// dropped.
				products.clear();
				products.addAll(lists);
				discussionAdapter.notifyDataSetChanged();
				if(tv_noData.getVisibility() == View.VISIBLE){
					tv_noData.setVisibility(View.GONE);
				}
			}else if(result != null && result.size() != 0 && isLoadGengduo == true){
				temp = new ArrayList<Product>();
				Product product;
				// Counts from 1 and closes a row after adding each third product. For example, 7
				// products give [1,2,3], [4,5,6] and a leftover [7] added below, the same split as
				// the branch above.
				for (int i=1; i<=result.size();i++) {
					product = result.get(i-1);
					if(i%3 == 0 && i != 0){
						temp.add(product);
						lists.add(temp);
						temp = new ArrayList<Product>();
						
					} else {
						temp.add(product);
					}
				}
				if (!temp.isEmpty()) lists.add(temp);
				products.addAll(lists);
				
				discussionAdapter.notifyDataSetChanged();
				//加载更多完成
				refreshListView.onLoadMoreComplete(false);
			}else {
				//如果是加载更多动作
				if(isLoadGengduo == true){
					// A failed load-more steps back, so the next one asks for the same page again.
					if (result == null) pageIndex--;
					// Returning here skips the onRefreshComplete call and the hiding of the
					// loading view that follow.
					refreshListView.onLoadMoreComplete(result != null);
					return;
				}else{
				//点击重新加载
				//显示无数据的提示
				tv_noData.setVisibility(View.VISIBLE);
				// After an empty or failed first load or refresh, the no-data panel becomes a
				// retry button. It shows the loading view and reruns both loads, with
				// isLoadGengduo false, so the result replaces the rows.
				tv_noData.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//显示加载动画						
						linner_Load.setVisibility(View.VISIBLE);
						//加载数据
						new MyLoadProductData(isLoadGengduo).execute();	
						new MyLoadImagData().execute();
						Log.i(TAG, "MostNewFrament  列表没有数据");
					}
				});
				}			
			}
			// Reached after a first load, a refresh or a successful load-more, clearing the pull
			// indicator and the loading view.
			refreshListView.onRefreshComplete();
			//隐藏加载动画
			linner_Load.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Returns to the first page, whose task takes the replacing branch.
		pageIndex = 1;
		//加载数据
		new MyLoadProductData(false).execute();
	}

	@Override
	public void onLoadMore() {
		// Raised before the task runs, so doInBackground asks for the next page.
		pageIndex++;
		//加载数据
		new MyLoadProductData(true).execute();
	}
}
