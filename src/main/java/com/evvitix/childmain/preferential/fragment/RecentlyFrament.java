/*
 * Shows the recently-ended tab with the same fetch, refresh, load-more and retry flow as the
 * newest tab, but sends the recently-ended ordering. typeid is read in onCreateView rather than
 * onCreate. Row clicks go through an anonymous listener set in onCreateView, which the restore
 * path replaces with the fragment itself; both look up the row the same way. NoData hides the list
 * and onStretchingUpData shows it again, so after any first-page result only one of the list and
 * the no-data view is visible.
 */
package com.evvitix.childmain.preferential.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
 * 优惠活动滑动界面 最近结束
 *
 */
@SuppressLint("ValidFragment")
public class RecentlyFrament extends PreFerentialBaseFragment implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener {

	private static final String TAG = "RecentlyFrament";
	private CommonPullToRefreshListView pullToRefreshListView;

	/**
	 * Because this is a field, the anonymous click listener reads whichever list it holds at click
	 * time, including one put there on restore.
	 */
	private List<Preferential> preferentials;

	private PreferentialAdapter preferentialAdapter;

	private LinearLayout linner_Load;
	private FrameLayout tv_noData;
	/**
	 * Pages count from 1, as in the other two tabs.
	 */
	private int pageIndex = 1;
	private int typeid;
	
	/**
	 * typeid goes into the arguments, which the system keeps when it recreates the fragment through
	 * the no-arg constructor; onCreateView reads it back.
	 */
	public RecentlyFrament(){
	}
	/**
	 * Create the fragment through this constructor. onCreateView reads typeid from the arguments,
	 * and getArguments() returns null when no arguments were ever set.
	 */
	public RecentlyFrament(int typeid){
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		setArguments(args);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.i(TAG, "RecentlyFrament  onCreate()被执行");
		// Read here, before any request is sent, because onActivityCreated runs after onCreateView
		// and passes typeid to the first request.
		typeid = getArguments().getInt("typeid");
		View view = inflater.inflate(R.layout.preferential_recently, container, false);
		linner_Load = (LinearLayout) view.findViewById(R.id.linner_common_loading);
		tv_noData = (FrameLayout) view.findViewById(R.id.tv_preferential_recomm_noData);
		// A new empty list is made for each view build, so a rebuilt view starts with no rows.
		preferentials = new ArrayList<Preferential>();
		pullToRefreshListView = (CommonPullToRefreshListView) view.findViewById(R.id.pull_recently_listView);
		
		preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);
		
		pullToRefreshListView.setAdapter(preferentialAdapter);

		pullToRefreshListView.setOnRefreshListener(this);
		
		// Reads the preferentials field when a row is clicked. Position 1 maps to element 0, and
		// that row's aid opens the detail screen.
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int	activity_id =  preferentials.get(position-1).getAid();
				Log.i(TAG, "优惠详情ID---------" + activity_id);
				startActivty(getActivity().getApplicationContext(), activity_id, position);
			}
		});
		
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// Takes the list saved by onSaveInstanceState.
			preferentials =savedInstanceState.getParcelableArrayList("preferentials");
			// A new adapter is needed because the one from onCreateView was built over the empty
			// list made there.
			preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);
			pullToRefreshListView.setAdapter(preferentialAdapter);
			pullToRefreshListView.setOnRefreshListener(this);
			// Replaces the anonymous listener with the fragment's onItemClick, which does the same
			// lookup. The loading view is left as it is here, and both outcomes of the request
			// below hide it.
			pullToRefreshListView.setOnItemClickListener(this);
			Log.i(TAG, "取出保存在内存的 brandList = " + preferentials.size());
		}
		// This runs on every creation, from page 1. A non-empty result replaces the restored rows;
		// an empty or failed one goes to NoData.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_RECENTLY, typeid, false).execute();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds whenever the field is set, because the list comes from new ArrayList or
		// from getParcelableArrayList.
		outState.putParcelableArrayList("preferentials", (ArrayList<Preferential>) preferentials);
		Log.i(TAG, "将 brandList 保存到内存");
	}
	@Override
	public void onRefresh() {
		// Because isLoadGengduo is false, a non-empty result replaces the rows, and an empty or
		// failed one goes to NoData.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_RECENTLY, typeid, false).execute();
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request and is not undone on an empty or failed page.
		// For example, if page 2 fails, pageIndex stays 2.
		pageIndex++;
		new GetPreferentiaData(pageIndex, ORDERBY_RECENTLY, typeid, true).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same lookup as the anonymous listener; this is the listener after a restore.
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
		// Clears and then adds, so the rows are replaced inside the same list object the adapter
		// and the click listeners read.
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
				// Shows the loading view again; onStretchingUpData and NoData both hide it when
				// the retry finishes.
				linner_Load.setVisibility(View.VISIBLE);
				// Retries with whatever pageIndex holds at the tap, with isLoadGengduo false, so
				// success replaces the rows and shows the list.
				new GetPreferentiaData(pageIndex, ORDERBY_RECENTLY, typeid, false).execute();
				Log.i(TAG, "RecentlyFrament  列表没有数据");
			}
		});
	}
	@Override
	protected void LoadGengduoNoData() {
		// Reached when a load-more page is null or empty. It passes true, unlike onLoadMoreData.
		pullToRefreshListView.onLoadMoreComplete(true);
	}
}
