/*
 * Shows the paged comments for one product or preferential item and lets a signed-in user post a
 * new one. onCreate requires the item id and a "type" extra; type decides which CommentService
 * calls load and sendComment use. load(1) resets paging and replaces commentList, while any other
 * flag moves to the next page and appends, ten comments per page. A successful post reloads the
 * first page and sets isDianPingOK, which the activity returns to its caller in the result Intent
 * when the user leaves.
 */
package com.evvitix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.adapter.CommentAdapter;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.service.CommentService;
import com.evvitix.common.service.NewsService;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.LoadingDialog;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCommentActivity extends BaseActivity {
	protected static final String TAG = "CommonCommentActivity";
	public static final String ID = "inforId";
	public static final String TYPE_PRODUCE = "product";
	public static final String TYPE_PREFERENTIAL = "preferential";

	private static int UID = 10001;
	private CommonPullToRefreshListView listView = null;
	private CommentAdapter adapter = null;
	private List<CommonComment> commentList = new ArrayList<CommonComment>();
	/**
	 * Page last requested, shared by the loaders. It is updated before each task starts so
	 * doInBackground reads the new value.
	 */
	private int pageIndex = 1;
	private int inforId;
	private int replyID = 0;
	private String type;

	private View bottomView;
	
	private Context mContext;
	private EditText publishEdit;
	private EditText hintEdit; 
	private RelativeLayout publishLayout;
	private RelativeLayout hintLayout;
	private Button lookCommentBtn;
	private Button sendRaplyBtn;
	private LoadingDialog sendDialog;
	private InputMethodManager imm;
	/**
	 * Set to true after any successful post and never reset, then reported to the caller under
	 * "isDianPingOK".
	 */
	private boolean isDianPingOK = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		// Both the id and the type must be present, or the screen closes before any view is
		// touched.
		if (!bundle.containsKey(ID) || !bundle.containsKey("type")) {
			finish();
			return;
		}
		
		mContext = this;
		inforId = bundle.getInt(ID);
		type = bundle.getString("type");
		
		// Created once; the send button shows it and the post task's onPostExecute dismisses it.
		sendDialog = new LoadingDialog(mContext, R.style.loading_dialog, "发表中...");
		
		findView();
		init();
	}
	
	private void findView() {
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText("查看点评");
		// The title-bar back button returns result code 201, while the system back key returns
		// 200, so the caller can tell which one was used.
		titleBar.setBackButtonClick(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isDianPingOK", isDianPingOK);
				setResult(201, intent);
				finish();
			}
		});
		
		listView = (CommonPullToRefreshListView) this
				.findViewById(R.id.common_news_listview_comment);
		listView.setDivider(getResources().getDrawable(R.drawable.common_news_spacing));
		listView.setDividerHeight(3);
		
		findFootView();
	}

	private void findFootView() {
		bottomView = findViewById(R.id.common_news_ditails_layout_bottom);
		hintLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_hint);
		publishLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_publish);
		// Only the publish row is used for input; the hint row is hidden from the start.
		hintLayout.setVisibility(View.GONE);
		
		hintEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_hint);
		publishEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_publish);
		publishEdit.setHint(mContext.getResources().getString(R.string.common_news_news_i_want_to_comment));
		
		lookCommentBtn = (Button) bottomView.findViewById(R.id.common_news_btn_lookComment);
		sendRaplyBtn = (Button) bottomView.findViewById(R.id.common_news_btn_sendRaply);
		
		setClickListener();
	}

	/**
	 * The adapter wraps commentList itself, so loaders change that list and then notify the
	 * adapter.
	 */
	private void init() {
		adapter = new CommentAdapter(this, commentList, listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ListViewonRefresh());
		load(1);
	}
	
	/**
	 * flag 1 means refresh from page one and any other value means the next page. A type that
	 * matches neither constant loads nothing.
	 */
	private void load(int flag) {
		if (type.equals(TYPE_PREFERENTIAL)) {
			loadPreferentialData(flag);
		} else if (type.equals(TYPE_PRODUCE)) {
			loadProductData(flag);
		}
	}
	
	private void setClickListener() {
		sendRaplyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Text that is empty after trimming is rejected with a hint toast before the login
				// check.
				if (publishEdit.getText().toString().trim().equals("")) {
					SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_hint));
				} else if (BaseApplication.userAccount == null) {
					try {
						// With no signed-in user the login screen is opened by class name with
						// request code 180. Nothing is sent, and the typed text stays in the box.
						String className = "com.evvitix.childmain.setting.CommonLoginActivtiy";
						Intent loginIntent = new Intent(mContext, Class.forName(className));
						startActivityForResult(loginIntent, 180);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// The dialog stays up until the post's onPostExecute dismisses it.
					sendDialog.show();
					sendComment();
				}
			}
		});
	}
	
	/**
	 * The type chooses the posting call. A type matching neither constant leaves err null, which
	 * onPostExecute reports as a network error.
	 */
	private void sendComment() {
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				ErrorInfo err = null;
				if (type.equals(TYPE_PREFERENTIAL)) {
					err = CommentService.addPreferentialDianPing(inforId, BaseApplication.userAccount.getuId(), publishEdit.getText().toString());
				} else if (type.equals(TYPE_PRODUCE)) {
					err = CommentService.addProdectDianPing(inforId, BaseApplication.userAccount.getuId(), publishEdit.getText().toString());
				} 
				
				return err;
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// The services return null when the request or its reply fails.
				if (result == null) {
					SystemUtil.showToast(mContext, "网络异常!!");
				} else if (result.isTrue()) {
					imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_ok));
					// Reloading page one replaces commentList, so the new comment appears and
					// paging starts over.
					load(1);
					publishEdit.setText("");
					imm.hideSoftInputFromWindow(publishEdit.getWindowToken(), 0);
					
					isDianPingOK = true;
				} else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
				
				// The dialog is dismissed on every outcome: null, success or server error.
				if (sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
			}
		}.execute();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isDianPingOK", isDianPingOK);
		setResult(200, intent);
		super.onBackPressed();
	}

	// 下拉刷新的动作
	class ListViewonRefresh implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener {

		@Override
		public void onRefresh() {
			load(1);
		}

		@Override
		public void onLoadMore() {
			load(2);
		}
	}
	
	private void loadProductData(final int flag) {
		// Example: after the first load pageIndex is 1; onLoadMore raises it to 2, and the task
		// requests page 2.
		if (flag == 1) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		new AsyncTask<Void, Void, List<CommonComment>>() {

			@Override
			protected List<CommonComment> doInBackground(Void... params) {
				List<CommonComment> infor = null;
				try {
					infor = CommentService.getProductDianPing(inforId, pageIndex, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return infor;
			}

			@Override
			protected void onPostExecute(List<CommonComment> result) {
				boolean isLoadOver = false;
				// An empty or failed page changes only the input hint and keeps the existing
				// comments, even on refresh.
				if (result == null || result.size() == 0) {
					publishEdit.setHint(getResources() .getString(R.string.common_news_no_raply));
				} else {
					// A short page marks the end. With 7 results isLoadOver is true; with exactly
					// 10 it stays false, and the next empty page sets it.
					if (result.size() < 10) {
						isLoadOver = true;
					}
					if (flag == 1) {
						commentList.clear();
					}
					
					commentList.addAll(result);
				}
				adapter.notifyDataSetChanged();
					
				// A refresh closes the pull-down header, while load-more reports whether more
				// pages remain.
				if (flag == 1) {
					listView.onRefreshComplete();
				} else {
					if (result == null || result.size() == 0) {
						isLoadOver = true;
					}
					listView.onLoadMoreComplete(isLoadOver);
				}
			}
		}.execute();
	}
	
	/**
	 * Same paging and result handling as loadProductData, but the comments come from
	 * getPreferentialDianPing.
	 */
	private void loadPreferentialData(final int flag) {
		if (flag == 1) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		new AsyncTask<Void, Void, List<CommonComment>>() {

			@Override
			protected List<CommonComment> doInBackground(Void... params) {
				List<CommonComment> infor = null;
				try {
					infor = CommentService.getPreferentialDianPing(inforId, pageIndex, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return infor;
			}

			@Override
			protected void onPostExecute(List<CommonComment> result) {
				boolean isLoadOver = false;
				if (result == null || result.size() == 0) {
					publishEdit.setHint(getResources() .getString(R.string.common_news_no_raply));
				} else {
					if (result.size() < 10) {
						isLoadOver = true;
					}
					if (flag == 1) {
						commentList.clear();
					}
					
					commentList.addAll(result);
				}
				adapter.notifyDataSetChanged();
					
				if (flag == 1) {
					listView.onRefreshComplete();
				} else {
					if (result == null || result.size() == 0) {
						isLoadOver = true;
					}
					listView.onLoadMoreComplete(isLoadOver);
				}
			}
		}.execute();
	}
	
	/**
	 * Same paging and result handling as the other loaders, but the comments come from
	 * NewsService.getNewsCommentList.
	 */
	private void loadNewsData(final int flag) {
		if (flag == 1) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		new AsyncTask<Void, Void, List<CommonComment>>() {

			@Override
			protected List<CommonComment> doInBackground(Void... params) {
				List<CommonComment> infor = null;
				try {
					infor = NewsService.getNewsCommentList(inforId, pageIndex, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return infor;
			}

			@Override
			protected void onPostExecute(List<CommonComment> result) {
				boolean isLoadOver = false;
				if (result == null || result.size() == 0) {
					publishEdit.setHint(getResources() .getString(R.string.common_news_no_raply));
				} else {
					if (result.size() < 10) {
						isLoadOver = true;
					}
					if (flag == 1) {
						commentList.clear();
					}
					
					commentList.addAll(result);
				}
				adapter.notifyDataSetChanged();
					
				if (flag == 1) {
					listView.onRefreshComplete();
				} else {
					if (result == null || result.size() == 0) {
						isLoadOver = true;
					}
					listView.onLoadMoreComplete(isLoadOver);
				}
			}
		}.execute();
	}
	
}
