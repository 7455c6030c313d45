/*
 * Shows brands with sort order 2 in a grid, loaded 20 per page into its own brandList, which the
 * adapter shares. onActivityCreated either builds the grid and requests page 1 once, or rebuilds
 * the grid from the list and page number saved in onSaveInstanceState. GridViewLoad advances index
 * and requests the next page when the adapter calls it. onLoadData appends a page, reports an
 * error, or reports the last page.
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
 * 最新界面
 */
public class UpToDateFragment extends BrandBaseFragment {

	private static final String TAG = "UpToDateFragment";
	private static final String KEY_UpToDate_LIST = "upToDateList";
	
	/**
	 * Application context, assigned in onActivityCreated before the adapter is built or any toast
	 * is shown.
	 */
	private Context mContext;
	
	/** 当前页码与状态标识 */
	private int index = 1, flag = 1;
	/** 是否是第一次加载*/
	private boolean isFirstLoad = true;
	
	/** 排序 2-最新 */
	private int orderby = 2;
	
	private GridView mGridView;
	/**
	 * The adapter keeps a reference to this list, so rows are added by mutating it and calling
	 * notifyDataSetChanged rather than by replacing it.
	 */
	List<Brand> brandList = new ArrayList<Brand>();
	
	BrandMainGridViewAdapter adapter = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "UpToDateFragment  onCreateView");
		//布局view
		View view = inflater.inflate(R.layout.brand_main_uptodate, container, false);
		//初始化加载view
		findLoadView(view,R.id.fl_load_view);
		//初始化加载失败view
		findNoDataView(view, R.id.fl_no_data_view_3, new View.OnClickListener() {
			// Retries the current index as is; this view only appears before any brand has been
			// loaded.
			@Override
			public void onClick(View v) {
				//隐藏加载失败
				hideNoDataView(mGridView);
				//开启加载
				showLoadView();
				//开启下载
				new BrandLoadData(index, 20,
						orderby, 0).execute();
			}
		});
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity().getApplicationContext();
		
		// isFirstLoad stays false afterwards, so a later call on the same instance without saved
		// state does not request page 1 again.
		if (isFirstLoad && savedInstanceState == null) {
			//显示加载
			showLoadView();
			//1.初始化gridView
			mGridView = initGridView(R.id.gv_brand_main_uptodata);
			//2.构造gridView的adapter
			adapter = new BrandMainGridViewAdapter(mContext, brandList, mGridView,
					getActivity().getWindowManager().getDefaultDisplay(),
					new GridViewLoad());
			//3.给gridView加适配器
			if (mGridView != null) {
				mGridView.setAdapter(adapter);
			}
			//4. 添加事件处理
			mGridView.setOnItemClickListener(this);
			//加载数据
			new BrandLoadData(index, 20,
					orderby, 0).execute();
			//标识非第一次加载
			isFirstLoad = false;
		}
		//取出保存在内存的 brandList
		if (savedInstanceState != null) {
			// The restored list is a new object, which is why a fresh adapter is built for it
			// below; no request is made, since the saved pages are already in it.
			brandList = savedInstanceState.getParcelableArrayList(KEY_UpToDate_LIST);
			index = savedInstanceState.getInt("index");
			//1.初始化gridView
			mGridView = initGridView(R.id.gv_brand_main_uptodata);
			Log.i(TAG, "取出保存在内存的 brandList = " +brandList.size() );
			//2.构造gridView的adapter
			adapter = new BrandMainGridViewAdapter(mContext, brandList, mGridView,
					getActivity().getWindowManager().getDefaultDisplay(),
					new GridViewLoad());
			//3.给gridView加适配器
			if (mGridView != null) {
				mGridView.setAdapter(adapter);
			}
			//4. 添加事件处理
			mGridView.setOnItemClickListener(this);
			//隐藏加载
			hideLoadView();
		}
		
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current page number under the key "index", next to the list, so paging
		// resumes at that page after a restart.
		outState.putParcelableArrayList(KEY_UpToDate_LIST, (ArrayList) brandList);
		outState.putInt("index", index);
		Log.i(TAG, "将 brandList 保存到内存");
	}

	/**
	 * 得到数据后，对数据进行处理
	 */
	@Override
	protected void onLoadData(List<Brand> brands) {
		// Three outcomes for an empty or null page: nothing loaded yet shows the no-data view;
		// null shows a network toast; an empty list shows the last-page toast.
		if (brands != null && brands.size() != 0) {
			Log.i(TAG, "brands 返回的数据有： "+brands.size());
			
			brandList.addAll(brands);
			adapter.notifyDataSetChanged();
			
			hideNoDataView(mGridView);
			
		} else {
			Log.i(TAG, "brands is null or size is 0");
			// Example: with pages 1 and 2 shown, the adapter call sets index to 3; if that returns
			// null, index goes back to 2, so the next call asks for page 3 again.
			if (brandList.size() == 0) {
				//提示加载出错
				showNoDataView();
			} else if (brands == null) {
				//加载出错，这一页下次重新加载
				index--;
				SystemUtil.showToast(mContext, "网络异常!!");
			} else {
				//提示已经是最后一页了
				SystemUtil.showToast(mContext, "已经是最后一页");
			}
			
		}
		//隐藏加载ing界面
		hideLoadView();
		
	}
	
	
	class GridViewLoad implements BrandMainGridViewAdapter.IGridViewLoadData{

		@Override
		public void gridViewLoadData() {
			// Incremented first so the request carries the next page; onLoadData reverses this
			// only on a null result.
			index = index +1 ;
			//下载数据
			new BrandLoadData(index, 20,
					orderby, 0).execute();
		}
		
	}


	
	/** 品牌列表的点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the full list and the tapped position to startActivty.
		startActivty(mContext, brandList, position);
	}
	
}
