/*
 * Shows nearby brands in a grid, fetching 20 per page through BrandLoadData with orderby 1 and
 * shop type 0. The fragment and its grid adapter share one brandList: onLoadData appends each page
 * and notifies the adapter, while the adapter's near-end callback, GridViewLoad, advances index
 * and requests the next page. On first creation page 1 is fetched; after a restore the saved list
 * and page index are reused without a new request.
 */
package com.evvitix.childmain.brand.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.adapter.BrandMainGridViewAdapter;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近品牌：查询品牌数据并以九宫格显示
 */
public class NearbyFragment extends BrandBaseFragment{
	private static final String TAG = "NearbyFragment";			//日志
	private static final String KEY_Nearby_LIST = "nearbyList"; // 保存 品牌list
	private Context mContext;
	
	private GridView mGridView;
	/**
	 * Holds the page being requested: GridViewLoad raises it before a request, and onLoadData
	 * lowers it after a failure.
	 */
	private int index = 1;				// 分页，当前页码
	private int flag = 1;
	/**
	 * Keeps the first-load branch from running again for this instance.
	 */
	private boolean isFirstLoad = true; // 是第一次加载；有无保存状态
	
	private int orderby = 1;    // 排序方式
	
	List<Brand> brandList = new ArrayList<Brand>(); // 存储品牌信息
	BrandMainGridViewAdapter adapter = null;		// 品牌adapter
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "NearbyFragment  onCreateView");
		// The application context outlives the activity and is used for the adapter and the
		// toasts.
		mContext = getActivity().getApplicationContext();
		
		View view = inflater.inflate(R.layout.brand_main_nearby, container, false);
		findLoadView(view, R.id.fl_load_view);
		findNoDataView(view, R.id.fl_no_data_view_2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNoDataView(mGridView);
				showLoadView();
				// index is not advanced here, so the retry asks again for the same page.
				new BrandLoadData(index, 20, orderby, 0).execute();
			}
		});
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(TAG, "NearbyFragment  onActivityCreated");
		// A saved state skips this branch; the next one rebuilds the adapter around the restored
		// list instead of fetching.
		if(isFirstLoad && savedInstanceState == null){
			//第一次进入
			//获取数据
			showLoadView();
			mGridView = initGridView(R.id.gv_brand_main_nearby);
			adapter = new BrandMainGridViewAdapter(mContext, brandList, mGridView, 
					getActivity().getWindowManager().getDefaultDisplay(), new GridViewLoad());
			
			if(mGridView != null){
				mGridView.setAdapter(adapter);
			}
			mGridView.setOnItemClickListener(this);
			new BrandLoadData(index, 20, orderby, 0).execute();
			isFirstLoad = false;
		}
		
		if(savedInstanceState != null){
			//恢复保存的品牌列表
			brandList = savedInstanceState.getParcelableArrayList(KEY_Nearby_LIST);
			index = savedInstanceState.getInt("index");
			mGridView = initGridView(R.id.gv_brand_main_nearby);
			
			Log.i(TAG, "取出保存在内存的 brandList = " + brandList.size());
			adapter = new BrandMainGridViewAdapter(mContext, brandList, mGridView, 
					getActivity().getWindowManager().getDefaultDisplay(), new GridViewLoad());
			if(mGridView != null){
				mGridView.setAdapter(adapter);
			}
			mGridView.setOnItemClickListener(this);
			hideLoadView();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds because brandList is created as an ArrayList and restored from
		// getParcelableArrayList.
		outState.putParcelableArrayList(KEY_Nearby_LIST, (ArrayList<Brand>) brandList);
		outState.putInt("index", index);
		Log.i(TAG, "将 brandList 保存到内存");
	}
	
	@Override
	protected void onLoadData(List<Brand> brands) {
		// null is a failed request; an empty list is no result.
		if(brands != null && brands.size() != 0){
			Log.i(TAG, "brands 返回的数据有： " + brands.size());
			brandList.addAll(brands);
			adapter.notifyDataSetChanged();
			hideNoDataView(mGridView);
		}else {
			Log.i(TAG, "brands is null or size is 0");
			// Nothing shown means no data; with items already shown a failed request keeps its page
			// for the next load, and an empty result means the last page was reached.
			if(brandList.size() == 0){
				showNoDataView(mGridView);
			}else if(brands == null){
				//加载出错，这一页下次重新加载
				index--;
				SystemUtil.showToast(mContext, "网络异常!!");
			}else {
				SystemUtil.showToast(mContext, "已经是最后一页");
			}
		}
		// The loading overlay is hidden whatever the outcome.
		hideLoadView();
	}

	//item click 事件————点击后转向详细页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivty(mContext, brandList, position);
	}
	
	
	/**
	 * 九宫格上拉加载事件，加载下一页
	 */
	class GridViewLoad implements BrandMainGridViewAdapter.IGridViewLoadData{
		@Override
		public void gridViewLoadData() {
			// Raising index first makes it name the page in flight, which lets onLoadData step
			// back on failure.
			index++;
			new BrandLoadData(index, 20, orderby, 0).execute();
		}
		
	}
	
}
