/*
 * Shows a paged list of comments on one news item and lets the signed-in user post a comment or a
 * reply. onCreate wires the views. init then reads the news id from the intent, builds the adapter
 * over the shared commentList and loads page one. Pull-to-refresh reloads page one and load-more
 * fetches the next page, both through loadData. The adapter calls back into Raply to record which
 * comment is being answered and to focus the input; the send button then posts the text with that
 * id in the background.
 */
package com.evvitix.childmain.news;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.news.adapter.NewsDetailsCommentAdapter2;
import com.evvitix.childmain.news.service.NewsService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsCommentListActivity2 extends NewsBaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	protected static final String TAG = "NewsDetailsCommentListActivity";

	private Context mContext;
	private LoadingDialog sendDialog;

	private View bottomView;
	private RelativeLayout hintLayout, publishLayout;
	private EditText hintEdit, publishEdit;
	private Button lookCommentBtn, sendRaplyBtn;
	private InputMethodManager imm;

	private CommonPullToRefreshListView listView = null;
	private NewsDetailsCommentAdapter2 adapter = null;

	private long inforId;
	private List<CommonComment> commentList = new ArrayList<CommonComment>();
	/**
	 * One-based page number. A refresh resets it, each load-more increments it before the request,
	 * and the background thread reads it.
	 */
	private int pageIndex = 1;
	/**
	 * Id of the comment being answered, sent with every post. It stays 0 until Raply sets it and
	 * is not reset after a post.
	 */
	private int replyID = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.news_comment_list2);
	    mContext = this;
	    sendDialog = new LoadingDialog(mContext, R.style.loading_dialog, "发表中...");
	    findBaseTopView(true, false);
	    setBlackBtnListener(this);
	    findView();

	    init();
    }

	private void findView() {
		listView = (CommonPullToRefreshListView) findViewById(R.id.common_news_listview_comment2);
		findFootView();
	}

	private void findFootView() {
		bottomView = findViewById(R.id.common_news_ditails_layout_bottom);
		hintLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_hint);
		publishLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_publish);
		// At first only the publish input shows; the hint layout becomes visible after a
		// successful post.
		hintLayout.setVisibility(View.GONE);
		hintEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_hint);
		publishEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_publish);
		publishEdit.setHint(mContext.getResources().getString(R.string.common_news_news_i_want_to_comment));
		lookCommentBtn = (Button) bottomView.findViewById(R.id.common_news_btn_lookComment);
		lookCommentBtn.setOnClickListener(this);
		sendRaplyBtn = (Button) bottomView.findViewById(R.id.common_news_btn_sendRaply);
		sendRaplyBtn.setOnClickListener(this);
	}

	private void init() {
		// Falls back to 0 when the intent carries no id.
		inforId = getIntent().getLongExtra("newsInforId", 0);
		adapter = new NewsDetailsCommentAdapter2(this, commentList, listView, new Raply(), inforId);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ListViewonRefresh());
		// Flag 1 resets pageIndex and replaces the list with the first page.
		loadData(1);
	}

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

	/** ListView-下拉刷新 事件 */
	class ListViewonRefresh implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener {
		@Override
		public void onRefresh() {
			loadData(1);
		}

		@Override
		public void onLoadMore() {
			loadData(2);
		}
	}

	/**
	 * Flag 1 means refresh: it loads page 1, clears the list on data and ends the refresh. Any
	 * other flag appends the next page. Pages hold 10 items, and a shorter page marks loading as
	 * over. For example, pages of 10, 10 and then 4 leave 24 comments and stop load-more.
	 */
	private void loadData(final int flag) {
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
					// The 10 here is the page size that the size check below compares against;
					// inforId is narrowed to int.
					infor = NewsService.getNewsCommentList((int) inforId, pageIndex, 10, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return infor;
			}

			protected void onPostExecute(List<CommonComment> result) {
				boolean isLoadOver = false;
				// A null result (the request threw) or an empty one leaves the list untouched and
				// shows the no-reply hint in the input.
				if (result == null || result.size() == 0) {
					publishEdit.setHint(getResources().getString(R.string.common_news_no_raply));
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
					// On load-more, a failed or empty page also ends paging.
					if (result == null || result.size() == 0) {
						isLoadOver = true;
					}
					listView.onLoadMoreComplete(isLoadOver);
				}
			};
		}.execute();
	}

	/**
	 * Expects sendDialog to be showing and userAccount to be non-null, as onClick ensures before
	 * calling.
	 */
	private void sendComment() {
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				return NewsService.addComment((int) inforId, BaseApplication.userAccount.getuId(), publishEdit.getText().toString(), "0", replyID);
			}

			protected void onPostExecute(ErrorInfo result) {
				// addComment returns null when the request or its reply fails.
				if (result == null) {
					SystemUtil.showToast(mContext, "网络异常!!");
				} else if (result.isTrue()) {
					publishLayout.setVisibility(View.GONE);
					hintLayout.setVisibility(View.VISIBLE);
					SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_ok));
					publishEdit.setText("");
					// imm is only set once a reply was started
					if (imm == null) {
						imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					imm.hideSoftInputFromWindow(publishEdit.getWindowToken(), 0); 
				} else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
				// Dismissed on both success and failure, pairing with the show() before sendComment.
				sendDialog.dismiss();
			};
		}.execute();
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touch is not consumed and normal handling goes on.
		SystemUtil.showToast(this, "onTouch");
	    return false;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			this.finish();
			break;
		case R.id.common_news_btn_sendRaply:
			// Blank or whitespace-only text is rejected before any login check.
			if (publishEdit.getText().toString().trim().equals("")) {
				SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_hint));
			} else {
				if (BaseApplication.userAccount == null) {
					try {
						// The login screen is looked up by class name at runtime and started for a
						// result with request code 180; the comment is not sent in this branch.
						String className = "com.evvitix.childmain.setting.CommonLoginActivtiy";
						intent = new Intent(mContext, Class.forName(className));
						startActivityForResult(intent, 180);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// The dialog shown here is dismissed in sendComment's onPostExecute.
					sendDialog.show();
					sendComment();
				}
			}
			break;
		}
	}
}
