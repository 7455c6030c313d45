/*
 * Shared base for the brand list fragments. It looks up grid and pull-to-refresh list views,
 * toggles a loading overlay and a no-data overlay, opens the detail screen for a clicked brand,
 * and runs BrandLoadData to fetch one page of brands near the current location. The show and hide
 * helpers do nothing until findLoadView or findNoDataView has set their overlay. Results reach the
 * subclass through onLoadData on the UI thread, so that method can update views directly.
 */
package com.evvitix.childmain.brand.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.brand.service.BrandService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.view.CommonPullToRefreshListView;

import java.util.List;

/**
 * 品牌列表页面的基类
 */
public abstract class BrandBaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "BrandBaseFragment";
	
	private FrameLayout flLoadingView;// 加载数据时界面
	private FrameLayout flNoDataView; // 没有数据时显示的界面
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * 初始化gridView
	 * @param id
	 * @return
	 */
	protected GridView initGridView(int id){
		// Searches the activity's view hierarchy rather than the fragment's own view, and a
		// missing id yields null.
		return (GridView) getActivity().findViewById(id);
	}
	
	/**
	 * 初始化清单listView View
	 * @param id
	 * @param listener
	 * @return
	 */
	protected CommonPullToRefreshListView initView(int id, CommonPullToRefreshListView.OnRefreshLoadingMoreListener listener){
		CommonPullToRefreshListView listView = (CommonPullToRefreshListView) getActivity().findViewById(id);
		listView.setDivider(null);
		// Clearing the divider also zeroes its height, so the 3-pixel gap has to be set
		// afterwards.
		listView.setDividerHeight(3);
		listView.setOnRefreshListener(listener);
		// The fragment itself handles clicks, so each concrete subclass must implement
		// onItemClick.
		listView.setOnItemClickListener(this);
		return listView;
	}
	
	/**
	 * 获取没有数据显示控件
	 */
	protected void findNoDataView(View view, int id, View.OnClickListener listener){
		flNoDataView = (FrameLayout) view.findViewById(id);
		flNoDataView.setOnClickListener(listener);
		// The overlay starts hidden until showNoDataView is called.
		flNoDataView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示没有数据信息界面
	 */
	protected void showNoDataView(){
		if(flNoDataView != null){
			flNoDataView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示没有数据信息界面
	 */
	protected void showNoDataView(GridView mGridView){
		if(flNoDataView != null){
			flNoDataView.setVisibility(View.VISIBLE);
			// The grid is hidden only when the overlay exists, so without findNoDataView the grid
			// stays visible.
			mGridView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏没有数据信息界面
	 */
	protected void hideNoDataView(GridView mGridView){
		if(flNoDataView != null &&  View.VISIBLE == flNoDataView.getVisibility()){
			flNoDataView.setVisibility(View.GONE);
		}
		// Each view is restored on its own, so a null grid still lets the overlay hide.
		if(mGridView != null && View.GONE == mGridView.getVisibility()){
			mGridView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取后台请求信息显示 加载信息
	 */
	protected void findLoadView(View view, int id){
		flLoadingView = (FrameLayout) view.findViewById(id);
	}
	
	/**
	 * 获取后台请求信息显示 加载信息
	 */
	protected void findLoadView(int id){
		flLoadingView = (FrameLayout) getActivity().findViewById(id);
	}
	
	/**
	 * 显示信息界面
	 */
	protected void showLoadView(){
		if(flLoadingView != null){
			flLoadingView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏信息界面
	 */
	protected void hideLoadView(){
		if(flLoadingView != null){
			flLoadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 子类实现分页时 listview中itemClick事件时 转向那个界面
	 * @param position
	 */
	public void startActivty(Context mContext, List<Brand> brandList, int position){
		//这边需要带参数到详细页面
		Intent intent = new Intent(mContext, BrandDetailedActivity.class);
		// position must be a valid index into brandList; the id travels to the detail screen as
		// the "brandId" extra.
		intent.putExtra("brandId", brandList.get(position).getgId());
		startActivity(intent);
	}
	
	/**
	 * 获取品牌 data
	 */
	class BrandLoadData extends AsyncTask<Void, Void, List<Brand>>{
		int pageIndex;
		int pageSize;
		int orderby;
		int shop_type;
		double x;
		double y;
		
		public BrandLoadData(int index, int size, int orderby, int shop_type){
			this.pageIndex = index;
			this.pageSize = size;
			this.orderby = orderby;
			this.shop_type = shop_type;
		}
		
		@Override
		protected List<Brand> doInBackground(Void... params) {
			List<Brand> brands = null;
			// Both coordinates stay 0.0 when no location model is available, and the request is
			// still sent.
			double Longitude = 0.0;
			double Latitude = 0.0;
			try {
				if(BaseApplication.mapModel != null){
					// 传入当前位置
					Longitude = BaseApplication.mapModel.getLongitude();
					Latitude = BaseApplication.mapModel.getLatitude();
				}
				
				brands = BrandService.getBrandListTab(pageIndex, pageSize, Longitude, Latitude, orderby, shop_type);
				
			} catch (Exception e) {
				// Any failure is swallowed and null returned, so onLoadData receives null on
				// errors, as getBrandListTab returns, and an empty list on no result.
				e.printStackTrace();
			}
			return brands;
		}

		@Override
		protected void onPostExecute(List<Brand> result) {
			// onPostExecute runs on the UI thread, so onLoadData receives the page there,
			// including null when the request threw.
			super.onPostExecute(result);
			onLoadData(result);
		}
	}
	
	/**
	 * 子类实现分页
	 * 后台获取 data 后，处理数据
	 * @param brands
	 */
	protected abstract void onLoadData(List<Brand> brands);
	
}
