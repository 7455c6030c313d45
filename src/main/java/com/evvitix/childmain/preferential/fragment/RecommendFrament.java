/*
 * Shows the recommended tab with the same fetch, refresh, load-more and retry flow as the other
 * tabs, but sends the recommend ordering. The list is created once per fragment instance rather
 * than in onCreateView. A view rebuilt in the same instance therefore gets an adapter over the
 * rows already loaded. Restore swaps in the saved list with a new adapter and hides the loading
 * view. NoData hides the list and onStretchingUpData shows it again.
 */
package com.evvitix.childmain.preferential.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.adapter.PreferentialAdapter;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.common.view.CommonPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动滑动界面 推荐
 *
 */
@SuppressLint("ValidFragment")
public class RecommendFrament extends PreFerentialBaseFragment implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener {

	private static final String TAG = "RecommendFrament";
	/**
	 * The hosting activity, stored again on each view build.
	 */
	private FragmentActivity fragmentActivity;
	private CommonPullToRefreshListView pullToRefreshListView;

	/**
	 * Created once with the instance, not in onCreateView. onStretchingUpData clears and refills
	 * it, and onLoadMoreData appends to it.
	 */
	private List<Preferential> preferentials = new ArrayList<Preferential>();
	
	private PreferentialAdapter preferentialAdapter;
	private LinearLayout linner_Load;
	private FrameLayout tv_noData;
	/**
	 * Pages count from 1. onLoadMore advances this, and onRefresh and each creation start again
	 * from 1.
	 */
	private int pageIndex = 1;
	private int typeid;
	
	/**
	 * typeid goes into the arguments, which the system keeps when it recreates the fragment through
	 * the no-arg constructor; onCreateView reads it back.
	 */
	public RecommendFrament(){
	}
	/**
	 * Create the fragment through this constructor. onCreateView reads typeid from the arguments,
	 * and getArguments() returns null when no arguments were ever set.
	 */
	public RecommendFrament(int typeid){
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		setArguments(args);
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		Log.i(TAG, "RecommendFrament  onCreateView()被执行");
		fragmentActivity = getActivity();
		// Read here, before onActivityCreated sends the first request with it.
		typeid = getArguments().getInt("typeid");
		View view = inflater.inflate(R.layout.preferential_recommend, container, false);
		linner_Load = (LinearLayout) view.findViewById(R.id.linner_common_loading);
		tv_noData = (FrameLayout) view.findViewById(R.id.tv_preferential_recomm_noData);
		pullToRefreshListView = (CommonPullToRefreshListView) view.findViewById(R.id.pull_recommend_listView);
		// Built over the instance's list, so any rows from an earlier view of this instance show
		// up at once.
		preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);
		pullToRefreshListView.setAdapter(preferentialAdapter);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(TAG, "onActivityCreated");
		if (savedInstanceState != null) {
			// Replaces the field with the list saved by onSaveInstanceState.
			preferentials = savedInstanceState.getParcelableArrayList("preferentials");
			// A new adapter is built over the restored list, because the previous adapter was
			// built over the old one.
			preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);
			pullToRefreshListView.setAdapter(preferentialAdapter);
			pullToRefreshListView.setOnRefreshListener(this);
			pullToRefreshListView.setOnItemClickListener(this);
			// Saved rows are already shown, so the loading view is hidden without waiting for the
			// request below.
			linner_Load.setVisibility(View.GONE);
		}
		// This runs on every creation, from page 1. A non-empty result replaces whatever is shown;
		// an empty or failed one goes to NoData.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_RECOMMEND, typeid, false).execute();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds because the field is either the ArrayList made at construction or the one
		// returned by getParcelableArrayList.
		outState.putParcelableArrayList("preferentials", (ArrayList<Preferential>) preferentials);
		Log.i(TAG, "将 brandList 保存到内存");
	}
	@Override
	public void onRefresh() {
		// Because isLoadGengduo is false, a non-empty result clears and replaces the rows.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_RECOMMEND, typeid, false).execute();
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request and is not undone on an empty or failed page.
		// For example, if page 2 fails, pageIndex stays 2.
		pageIndex++;
		new GetPreferentiaData(pageIndex, ORDERBY_RECOMMEND, typeid, true).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position runs one ahead of the list index, so position 1 reads element 0.
		// That row's aid becomes the activity_id extra.
		int	activity_id =  preferentials.get(position-1).getAid();
		Log.i(TAG, "优惠详情ID---------" + activity_id);
		startActivty(getActivity().getApplicationContext(), activity_id, position);
	}
	
	
	@Override
	protected void onLoadMoreData(List<Preferential> preferentials) {
		// Appends and keeps the earlier pages, so 10 shown rows plus a page of 10 gives 20.
		this.preferentials.addAll(preferentials);
		preferentialAdapter.notifyDataSetChanged();
		// Passes false, while LoadGengduoNoData passes true for an empty or failed page.
		pullToRefreshListView.onLoadMoreComplete(false);
	}
	
	@Override
	protected void onStretchingUpData(List<Preferential> preferentials) {
		// Clears and then adds, so a refresh replaces the rows inside the same list object the
		// adapter reads.
		this.preferentials.clear();
		this.preferentials.addAll(preferentials);
		preferentialAdapter.notifyDataSetChanged();
		pullToRefreshListView.onRefreshComplete();
		// Shows the list again in case an earlier NoData hid it.
		pullToRefreshListView.setVisibility(View.VISIBLE);
		tv_noData.setVisibility(View.GONE);
		if (linner_Load.getVisibility() == View.VISIBLE) {
			linner_Load.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void NoData() {
		// Hides the list so that only the no-data view is shown.
		pullToRefreshListView.setVisibility(View.GONE);
		linner_Load.setVisibility(View.GONE);
		tv_noData.setVisibility(View.VISIBLE);
		// Each call to NoData sets a new listener that replaces the previous one.
		tv_noData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the loading view again; both outcomes of the retry hide it.
				linner_Load.setVisibility(View.VISIBLE);
				// Retries with whatever pageIndex holds at the tap, with isLoadGengduo false, so
				// success replaces the rows and shows the list.
				new GetPreferentiaData(pageIndex, ORDERBY_RECOMMEND, typeid,false).execute();
				Log.i(TAG, "RecommendFrament  列表没有数据");
			}
		});
	}	
	@Override
	protected void LoadGengduoNoData() {
		// Reached when a load-more page is null or empty. It passes true, unlike onLoadMoreData.
		pullToRefreshListView.onLoadMoreComplete(true);
	}
}
