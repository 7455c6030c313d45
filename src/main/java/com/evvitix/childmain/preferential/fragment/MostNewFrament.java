/*
 * Shows the newest-offers tab as a pull-to-refresh list of offers. Each page comes from the base
 * class's background task, which sends the newest ordering and the typeid from the arguments. The
 * task's result calls back into one of four hooks here. Refresh and creation ask for page 1 and
 * replace the rows. Load-more asks for the next page and appends to the same list that the
 * adapter, the row clicks and the saved state all read. On restore, a new adapter is built over
 * the saved list. The no-data view retries the request when tapped.
 */
package com.evvitix.childmain.preferential.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * 优惠活动滑动界面  最新优惠
 *
 */
@SuppressLint("ValidFragment")
public class MostNewFrament extends PreFerentialBaseFragment implements AdapterView.OnItemClickListener, CommonPullToRefreshListView.OnRefreshLoadingMoreListener {

	/**
	 * Log lines from this class carry the same tag as the recently-ended tab, so the tag alone
	 * does not tell the two apart.
	 */
	private static final String TAG = "RecentlyFrament";
	private CommonPullToRefreshListView pullToRefreshListView;

	/**
	 * Rows behind the adapter. This list is created empty in onCreateView and swapped for the
	 * saved list in onActivityCreated. It is cleared and refilled on refresh and appended to on
	 * load-more.
	 */
	private List<Preferential> preferentials;
	
	private PreferentialAdapter preferentialAdapter;
	private LinearLayout linner_Load;
	private FrameLayout tv_noData;
	
	/**
	 * Pages count from 1. onLoadMore advances this before each load-more request, and onRefresh
	 * and each creation start again from 1.
	 */
	private int pageIndex = 1;
	private int typeid;
	private Context mContext;
	/**
	 * typeid goes into the arguments, which the system keeps when it recreates the fragment through
	 * the no-arg constructor; onCreate reads it back. Every request sends it unchanged.
	 */
	public MostNewFrament(){
	}
	/**
	 * Create the fragment through this constructor. onCreate reads typeid from the arguments, and
	 * getArguments() returns null when no arguments were ever set.
	 */
	public MostNewFrament(int typeid){
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		setArguments(args);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "MostNewFrament  onCreate()被执行");
		typeid = getArguments().getInt("typeid");
		// Stores the application context rather than the activity, so the field is not tied to one
		// activity instance.
		mContext = getActivity().getApplicationContext();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.i(TAG, "MostNewFrament  onCreate()被执行");
		View view = inflater.inflate(R.layout.preferential_most_new, container, false);
		linner_Load = (LinearLayout) view.findViewById(R.id.linner_common_loading);
		// A fresh list is made each time the view is built, so a rebuilt view starts empty until
		// the restore or the first page fills it.
		preferentials = new ArrayList<Preferential>();
		pullToRefreshListView = (CommonPullToRefreshListView) view.findViewById(R.id.pull_most_new_listView);
		tv_noData = (FrameLayout) view.findViewById(R.id.tv_preferential_recomm_noData);
		preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);

		pullToRefreshListView.setAdapter(preferentialAdapter);

		// The fragment itself receives the list view's pull-down refresh and load-more callbacks.
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// Takes the list saved by onSaveInstanceState. A new adapter is needed because the one
			// from onCreateView was built over the empty list made there.
			preferentials = savedInstanceState.getParcelableArrayList("preferentials");
			preferentialAdapter = new PreferentialAdapter(getActivity().getApplicationContext(), preferentials);
			pullToRefreshListView.setAdapter(preferentialAdapter);
			pullToRefreshListView.setOnRefreshListener(this);
			pullToRefreshListView.setOnItemClickListener(this);
			// Saved rows are already on screen, so the loading view is hidden without waiting for
			// the request below.
			linner_Load.setVisibility(View.GONE);
			Log.i(TAG, "取出保存在内存的 brandList = " + preferentials.size());
		}
		// This runs on every creation, restored or not, from page 1. A non-empty result replaces
		// the shown rows; an empty or failed one goes to NoData.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_MOSTNEW, typeid, false).execute();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds whenever the field is set, because the list is either made as an
		// ArrayList in onCreateView or returned by getParcelableArrayList. putParcelableArrayList
		// requires Preferential to be Parcelable.
		outState.putParcelableArrayList("preferentials", (ArrayList<Preferential>) preferentials);
		Log.i(TAG, "将 brandList 保存到内存");
	}
	@Override
	public void onRefresh() {
		// Because isLoadGengduo is false, a non-empty result goes to onStretchingUpData, which
		// clears the old rows before adding the new ones.
		pageIndex = 1;
		new GetPreferentiaData(pageIndex, ORDERBY_MOSTNEW, typeid, false).execute();
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request and is not undone if the page is empty or fails.
		// For example, after pages 1 and 2 load and page 3 comes back empty, pageIndex stays 3.
		pageIndex++;
		new GetPreferentiaData(pageIndex, ORDERBY_MOSTNEW, typeid, true).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position runs one ahead of the list index, so position 1 reads element 0.
		// That row's aid becomes the activity_id extra for the detail screen.
		int activity_id = preferentials.get(position - 1).getAid();
		Log.i(TAG, "优惠详情ID---------" + activity_id);
		startActivty(getActivity().getApplicationContext(),activity_id, position);
	}
	
	@Override
	protected void onLoadMoreData(List<Preferential> preferentials) {
		// Appends and keeps the earlier pages, so 10 shown rows plus a page of 10 gives 20.
		this.preferentials.addAll(preferentials);
		preferentialAdapter.notifyDataSetChanged();
		// Passes false here, while LoadGengduoNoData passes true for an empty or failed page.
		pullToRefreshListView.onLoadMoreComplete(false);
	}
	
	@Override
	protected void onStretchingUpData(List<Preferential> preferentials) {
		// Clears and then adds, so a refresh replaces the rows inside the same list object that
		// the adapter and onItemClick use.
		this.preferentials.clear();
		this.preferentials.addAll(preferentials);
		preferentialAdapter.notifyDataSetChanged();
		pullToRefreshListView.onRefreshComplete();
		// Hides any no-data view left by an earlier empty result. The list view's visibility is
		// not changed here, and NoData in this class does not hide it either.
		tv_noData.setVisibility(View.GONE);
		if (linner_Load.getVisibility() == View.VISIBLE) {
			linner_Load.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void NoData() {
		linner_Load.setVisibility(View.GONE);
		tv_noData.setVisibility(View.VISIBLE);
		// Each call to NoData sets a new listener that replaces the previous one, so repeated
		// empty results leave only one.
		tv_noData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the loading view again. Both possible outcomes of the retry,
				// onStretchingUpData and NoData, hide it.
				linner_Load.setVisibility(View.VISIBLE);
				// Retries with whatever pageIndex holds at the tap, with isLoadGengduo false, so a
				// successful retry replaces the rows.
				new GetPreferentiaData(pageIndex, ORDERBY_MOSTNEW, typeid, false).execute();
				Log.i(TAG, "MostNewFrament  列表没有数据");
			}
		});
	}
	@Override
	protected void LoadGengduoNoData() {
		// Reached when a load-more page comes back null or empty. It passes true, unlike
		// onLoadMoreData.
		pullToRefreshListView.onLoadMoreComplete(true);
	}
	}
