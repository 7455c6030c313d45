/*
 * Shows a paged list of comments for one news item, with a bar to post a new comment. onCreate
 * requires the newsInforId extra, then builds the title bar, looks up the views, and init attaches
 * the adapter over commentList and loads page 1. loadData(1) resets pageIndex to 1 and replaces
 * the list. Any other flag moves to the next page and appends to it. Pages hold 10 items, and a
 * short or empty page ends load-more. A successful post reloads page 1 so the new comment appears.
 */
package com.evvitix.childmain.news;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.news.adapter.NewsDetailsCommentAdapter;
import com.evvitix.childmain.news.adapter.NewsDetailsCommentAdapter2;
import com.evvitix.childmain.news.service.NewsService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.LoadingDialog;
import com.evvitix.header.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 热点详情评论列表
 * 
 */
public class NewsDetailsCommentListActivity extends NewsBaseActivity {
	protected static final String TAG = "NewsDetailsCommentListActivity";

	// view
	private CommonPullToRefreshListView listView = null;
	private NewsDetailsCommentAdapter adapter = null;
	private View bottomView; // 底层
	private RelativeLayout hintLayout, publishLayout;// 提问布局
	private EditText hintEdit, publishEdit;// 编辑
	private Button lookCommentBtn, sendRaplyBtn;// 按钮
	private LoadingDialog sendDialog; // 发送框

	// 数据
	private List<CommonComment> commentList = new ArrayList<CommonComment>();
	private Context mContext;
	/**
	 * Read as a long with default 0 and cast to int for service calls, e.g. 42L → 42.
	 */
	private long inforId; // 年华热点id
	/**
	 * One-based page counter shared by refresh and load-more; set on the UI thread before each
	 * task starts.
	 */
	private int pageIndex = 1;
	private int replyID = 0;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		if (bundle.containsKey("newsInforId")) {
			// Must be set before findView, because findFootView calls mContext.getResources.
			mContext = this;
			sendDialog = new LoadingDialog(mContext, R.style.loading_dialog, "发表中...");
			loadTitleBar();
			findView();
			init();
		} else {
			finish();
		}
	}

	/**加载顶部定义*/
	protected void loadTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
		titleBar.hideImageButton();
		// 设置返回键事件
		titleBar.setwidget_Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置标题
		titleBar.setTitleText("评论列表");
	}

	private void findView() {
		listView = (CommonPullToRefreshListView) findViewById(R.id.common_news_listview_comment);
		listView.setDivider(null);
		listView.setDividerHeight(3);
		findFootView();
	}

	private void findFootView() {
		bottomView = findViewById(R.id.common_news_ditails_layout_bottom);
		hintLayout = (RelativeLayout) bottomView
				.findViewById(R.id.common_news_layout_hint);
		publishLayout = (RelativeLayout) bottomView
				.findViewById(R.id.common_news_layout_publish);
		// Only the publish row is used on this screen, so the hint row is hidden for good.
		hintLayout.setVisibility(View.GONE);

		hintEdit = (EditText) bottomView
				.findViewById(R.id.common_news_edit_hint);
		publishEdit = (EditText) bottomView
				.findViewById(R.id.common_news_edit_publish);
		publishEdit.setHint(mContext.getResources().getString(
				R.string.common_news_news_i_want_to_comment));

		lookCommentBtn = (Button) bottomView
				.findViewById(R.id.common_news_btn_lookComment);
		sendRaplyBtn = (Button) bottomView
				.findViewById(R.id.common_news_btn_sendRaply);
		setClickListener();
	}

	/** 初始化整数据 */
	private void init() {
		inforId = getIntent().getLongExtra("newsInforId", 0);
		Log.i(TAG, "inforId == " + inforId);
		// loadData changes commentList in place and then calls notifyDataSetChanged, rather than
		// building a new list.
		adapter = new NewsDetailsCommentAdapter(this, commentList, listView,
				null, inforId);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ListViewonRefresh());

		loadData(1);
	}

	/** 监听点击事件 */
	private void setClickListener() {
	
		// 回复按钮
		sendRaplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publishEdit.getText().toString().trim().equals("")) {
					SystemUtil.showToast(mContext,mContext.getResources().getString(R.string.common_news_news_send_hint));
				} else {
					if (BaseApplication.userAccount == null) {
						try {
							String className = "com.evvitix.childmain.setting.CommonLoginActivtiy";
							Intent intent = new Intent(mContext,Class.forName(className));
							startActivityForResult(intent, 180);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						sendDialog.show();
						sendComment();
					}
				}

			}
		});
	}

	class ListViewonRefresh implements
			CommonPullToRefreshListView.OnRefreshLoadingMoreListener {
		@Override
		public void onRefresh() {
			loadData(1);
		}

		@Override
		public void onLoadMore() {
			loadData(2);
		}
	}

	/** 加载数据 */
	private void loadData(final int flag) {

		// Example: with pages 1 and 2 loaded, pageIndex is 2; load-more makes it 3 and
		// pull-to-refresh sets it back to 1.
		if (flag == 1) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		AsyncTask<Void, Void, List<CommonComment>> task = new AsyncTask<Void, Void, List<CommonComment>>() {

			@Override
			protected List<CommonComment> doInBackground(Void... params) {
				List<CommonComment> infor = null;
				try {
					// The page size 10 here must match the 10 checked in onPostExecute.
					infor = NewsService.getNewsCommentList((int) inforId,
							pageIndex, 10, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return infor;
			}

			@Override
			protected void onPostExecute(List<CommonComment> result) {
				boolean isLoadOver = false;
				if (result != null && result.size() != 0) {

					// For example, 7 results means this was the last page.
					if (result.size() < 10) {
						isLoadOver = true;
					}
					if (flag == 1) {
						commentList.clear();
					}
					commentList.addAll(result);
				} else {
					// A null or empty result leaves commentList unchanged and shows the no-reply
					// hint, on refresh as well as load-more.
					publishEdit.setHint(getResources().getString(R.string.common_news_no_raply));
				}
				adapter.notifyDataSetChanged();

				// A refresh only ends the pull state; only load-more passes isLoadOver on to the
				// list view.
				if (flag == 1)
					listView.onRefreshComplete();
				else {
					// An empty or failed load-more also counts as the end of the list.
					if (result == null || result.size() == 0) {
						isLoadOver = true;
					}
					listView.onLoadMoreComplete(isLoadOver);
				}
			}

		};
		task.execute();
	}

	/** 提交评论 */
	private void sendComment() {
		// Fetched before the task starts so the success path can hide the keyboard.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		AsyncTask<Void, Void, ErrorInfo> task = new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Sends the trimmed text, matching the emptiness check in the send button handler.
				return NewsService.addComment((int) inforId,
						BaseApplication.userAccount.getuId(), publishEdit.getText().toString().trim(), "0",
						0);
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// addComment returns null when the request or its reply fails.
				if (result == null) {
					SystemUtil.showToast(mContext, "网络异常!!");
				} else if (result.isTrue()) {
					SystemUtil.showToast(mContext,
							mContext.getResources().getString(
									R.string.common_news_news_send_ok));
					publishEdit.setText("");
					imm.hideSoftInputFromWindow(publishEdit.getWindowToken(), 0);
					// Reloading page 1 replaces the list so the new comment is shown.
					loadData(1);
				} else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
				sendDialog.dismiss();
			}

		};
		task.execute();
	}

	@SuppressWarnings("unused")
	class Raply implements NewsDetailsCommentAdapter2.IRaplyComment {

		@Override
		public void raplyCommentById(int cId) {
			SystemUtil.showToast(mContext, "cId=" + cId);
			replyID = cId;
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			publishEdit.setFocusable(true);
			publishEdit.setFocusableInTouchMode(true);
			publishEdit.requestFocus();
			imm.showSoftInput(publishEdit, 0);
		}

	}

}
