/*
 * Shows one news item and lets the user post a comment on it. onCreate reads the newsInforId
 * extra, wires the title bar and bottom bar, then init fetches the item on an AsyncTask. Its
 * onPostExecute fills the title, time and WebView and stores newsInfor, which the share and
 * view-comments handlers check before acting. The bottom bar switches between a hint row and a
 * publish row. Touching the hint edit opens the publish row and keyboard. A keyboard-closing
 * resize, a successful post or Back returns to the hint row. Posting needs a logged-in account;
 * otherwise a login screen is started by class name.
 */
package com.evvitix.childmain.news;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.news.mode.NewsDetailes;
import com.evvitix.childmain.news.service.NewsService;
import com.evvitix.childmain.news.view.NewsResizeLayout;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.LoadingDialog;
import com.evvitix.header.view.CommonTitleBar;

/**
 * 
 * 热点详情
 * 
 */
public class NewsDetailsActivity extends NewsBaseActivity {
	protected static final String TAG = "NewsDetailsActivity";

	// view
	private NewsResizeLayout resizeLayout;//可以拉伸的bottom
	private LoadingDialog sendDialog;//发送框
	private TextView titleTxt, fromTxt;// 标题 来源
	private WebView contentWebView ;// 内容
	private View bottomView;		//底层
	private RelativeLayout hintLayout,publishLayout;//提问布局
	private EditText hintEdit,publishEdit;//编辑
	private Button lookCommentBtn,sendRaplyBtn;//按钮
	

	/**
	 * Null until the fetch succeeds; while null, share returns early and the comment-list button
	 * starts nothing.
	 */
	private NewsDetailes newsInfor;// 数据
	private int newsInforId;//资讯id
	/**
	 * Assigned on the first touch of the hint edit; null before that.
	 */
	private InputMethodManager imm;//输入法管理
	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);
		mContext = this;

		Bundle bundle = getIntent().getExtras();
		// When extras exist but lack newsInforId, the activity stays open showing the bare layout,
		// with no views looked up and nothing loaded.
		if (bundle == null) {
			finish();
		} else {
			if (bundle.containsKey("newsInforId")) {
				// The dialog is dismissed in the fetch task's onPostExecute, which runs whether or
				// not the fetch returned data.
				showDiaLog();
				loadTitleBar();
				sendDialog = new LoadingDialog(mContext, R.style.loading_dialog, "发表中...");

				// Going through toString lets the extra be an Integer, Long or String, e.g. Long
				// 42 → "42" → 42; a non-numeric value throws NumberFormatException.
				newsInforId = Integer.parseInt(bundle.get("newsInforId").toString());
				// Views are looked up before init starts the fetch, so loadData has its targets
				// when onPostExecute runs.
				findView();
				init();
			}
		}
	}

	/**加载顶部定义*/
	protected void loadTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.view_titleber);
		//设置返回键事件
		titleBar.setwidget_Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//设置分享键事件
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			public void onClick(View v) {
				String title = BaseApplication.SHARE_APP_NAME;
				// Stays 0 when nobody is logged in, so sharing still works without an account.
				int uId=0;
				if(BaseApplication.userAccount!=null){
					uId = BaseApplication.userAccount.getuId();
				}
				if(newsInfor==null){
					return;
				}
				// Passes the activity title, the news title, the user id and the news id.
				SystemUtil.shareBrand(mContext,getTitle().toString(),newsInfor.getTitle(),uId,newsInforId);
			}
		});
		//设置标题
		titleBar.setTitleText("热点详情");
	}
	
	private void findView() {
		// 键盘监听布局
		resizeLayout = (NewsResizeLayout) findViewById(R.id.common_news_layout_resizeLayout);
		resizeLayout.setLayoutSizeChanged(new LayoutSizeChanged());

		contentWebView = (WebView) findViewById(R.id.common_news_webview_content);
		titleTxt = (TextView) findViewById(R.id.common_news_txt_details_title);
		fromTxt = (TextView) findViewById(R.id.common_news_txt_details_from);
		findFootView();
	}

	/** 初始化底部view */
	private void findFootView() {
		bottomView = findViewById(R.id.common_news_ditails_layout_bottom);

		hintLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_hint);
		publishLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_publish);

		hintEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_hint);
		publishEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_publish);

		lookCommentBtn = (Button) bottomView.findViewById(R.id.common_news_btn_lookComment);
		sendRaplyBtn = (Button) bottomView.findViewById(R.id.common_news_btn_sendRaply);

		// Starts hidden, so only the hint row shows until the hint edit is touched.
		publishLayout.setVisibility(View.GONE);
		setClickListener();
	}

	/**
	 * 键盘监听事件
	 */
	class LayoutSizeChanged implements NewsResizeLayout.IlayoutSizeChanged {
		@Override
		public void layoutSizeChanged(int w, int h, int oldw, int oldh) {
			// Acts only when the height grows or stays the same. For example, when the keyboard
			// closes and h goes from 800 to 1200, the hint row returns and the hint edit, disabled
			// by the touch handler, is enabled again. When the keyboard opens and the height
			// shrinks, the publish row stays.
			if (h >= oldh) {
				publishLayout.setVisibility(View.GONE);
				hintLayout.setVisibility(View.VISIBLE);
				hintEdit.setEnabled(true);
			}
		}
	};

	/** 初始化整数据 */
	private void init() {
		AsyncTask<Void, Void, NewsDetailes> task = new AsyncTask<Void, Void, NewsDetailes>() {

			@Override
			protected NewsDetailes doInBackground(Void... params) {
				NewsDetailes infor = null;
				try {
					infor = NewsService.getNewsDetails(newsInforId,
							ConstData.APP_ID);
				} catch (Exception e) {
					// Any service exception is only printed, and null is returned, so nothing is
					// shown and newsInfor stays null.
					e.printStackTrace();
				}
				return infor;
			}

			@Override
			protected void onPostExecute(NewsDetailes result) {
				if (result != null) {
					newsInfor = result;
					loadData(result);
				}
				hideDiaLog();
			}

		};
		task.execute();
	}

	private void loadData(NewsDetailes newsInfor) {
	
		Log.i(TAG, "newsInfor.getReplyNums() == " + newsInfor.getReplyNums());
		// Only a count of zero swaps in the no-reply hint; otherwise the layout's hint stays.
		if (newsInfor.getReplyNums() == 0) {
			hintEdit.setHint(getResources().getString(R.string.common_news_no_raply));
		}

		// WebView initial scale is a percentage, so the page opens at 150%.
		contentWebView.setInitialScale(150);
		titleTxt.setText(newsInfor.getTitle());
		fromTxt.setText(newsInfor.getCreateTime());
		WebSettings webSettings = contentWebView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The settings above are applied before the HTML content is handed to SystemUtil, so
		// JavaScript and single-column layout take effect for it.
		SystemUtil.setWebviewData(mContext, contentWebView,newsInfor.getContent(), null);
	}

	
	/** 提交评论 */
	private void sendComment() {
		AsyncTask<Void, Void, ErrorInfo> task = new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Reached only when the click handler found a logged-in account; the text is sent
				// untrimmed, though the empty check trims it.
				return NewsService.addComment(newsInforId, BaseApplication.userAccount.getuId(),
						publishEdit.getText().toString(), "0", 0);
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// addComment returns null when the request or its reply fails.
				if (result == null) {
					SystemUtil.showToast(mContext, "网络异常!!");
				} else if (result.isTrue()) {
					// On success the publish row closes, the text is cleared and the keyboard is
					// hidden. On failure the text stays so the user can resend. The dialog is
					// dismissed in all three cases.
					publishLayout.setVisibility(View.GONE);
					hintLayout.setVisibility(View.VISIBLE);
					SystemUtil.showToast(mContext,mContext.getResources().getString(R.string.common_news_news_send_ok));
					publishEdit.setText("");
					imm.hideSoftInputFromWindow(publishEdit.getWindowToken(), 0);
				} else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
				sendDialog.dismiss();
			}

		};
		task.execute();
	}

	/** 设置点击事件 */
	private void setClickListener() {
		
		//评论
		hintEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				publishLayout.setVisibility(View.VISIBLE);
				hintLayout.setVisibility(View.GONE);
				// Disabling the hint edit stops further touches until the resize listener enables
				// it again.
				hintEdit.setFocusable(false);
				hintEdit.setEnabled(false);
				hintEdit.clearFocus();
				publishEdit.setFocusable(true);
				publishEdit.setFocusableInTouchMode(true);
				publishEdit.requestFocus();
				imm.showSoftInput(publishEdit, 0);
				// Returning true consumes the touch, so the hint edit itself never takes focus or
				// input.
				return true;
			}
		});
		
		//查看评论列表
		lookCommentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsDetailsActivity.this,NewsDetailsCommentListActivity.class);
				if(newsInfor!=null){
					// Put as a Long because the comment list reads it with getLongExtra; another
					// type would make it fall back to its default of 0.
					intent.putExtra("newsInforId", new Long(newsInfor.getInforID()));
					startActivity(intent);
				}
			}
		});
		
		//发送评论
		sendRaplyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming rejects whitespace-only input, e.g. "   " → "".
				if (publishEdit.getText().toString().trim().equals("")) {
					SystemUtil.showToast(mContext,mContext.getResources().getString(R.string.common_news_news_send_hint));
				} else {
					//判断账号是否登陆
					if (BaseApplication.userAccount == null) {
						try {
							String className = "com.evvitix.childmain.setting.CommonLoginActivtiy";
							Intent intent = new Intent(mContext,Class.forName(className));
							// If the login class cannot be loaded, the exception is only printed
							// and the tap does nothing.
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

	
	/**Back键取消输入法*/
	@Override
	public void onBackPressed() {
		// Back first closes an open publish row; only a second press leaves the screen.
		if (publishLayout.getVisibility() == View.VISIBLE) {// 取消输入
			publishLayout.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

}
