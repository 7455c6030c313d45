/*
 * Adds a pull-down header and a tap-or-scroll footer to a ListView, both active only once a
 * listener is set. onTouchEvent turns finger movement into a header state, and
 * changeHeaderViewByState redraws the header for each state. Releasing past the threshold calls
 * onRefresh. The footer path goes through onLoadMore, guarded by isLoadingMore and isLoadOver,
 * which the two complete methods reset.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvitix.commonutil.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉（滚到底部或点击底部）加载更多的ListView
 * The pull header is always header view 0, so list positions are one ahead of the adapter's
 * rows. Header and footer are not selectable: taps on them never reach OnItemClickListener.
 * Each mode is closed by its own call: onRefreshComplete() for a refresh, onLoadMoreComplete()
 * for a load-more; onLoadMoreComplete(true) means there is no more data and stops load-more
 * until the next refresh.
 */
public class CommonPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉距离与手指移动距离之比 */
	private static final int RATIO = 3;

	/**
	 * Header states. state starts at DONE and changes only through changeHeaderViewByState.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * Natural height of the header; a pull this far, after dividing by RATIO, reaches the refresh
	 * threshold.
	 */
	private int headContentHeight;

	private View footView;
	private ViewGroup loadingLayout;
	private TextView loadMoreTextView;

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	private int state = DONE;
	/**
	 * True once a gesture's start point is recorded, so startY is not moved while the same gesture
	 * goes on.
	 */
	private boolean isRecored;
	private int startY;
	private boolean isLoadingMore;
	/** 已无更多数据 */
	private boolean isLoadOver;

	private OnRefreshLoadingMoreListener refreshListener;

	public CommonPullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public CommonPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.common_city_listview_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with UNSPECIFIED specs before it is attached, to learn its natural height; the
		// negative top padding then hides it entirely.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.common_city_listview_footer, this, false);
		loadingLayout = (ViewGroup) footView.findViewById(R.id.loading_layout);
		loadMoreTextView = (TextView) footView.findViewById(R.id.load_more_tv);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoadMore();
			}
		});

		// Rotates the arrow half a turn about its center over 250 ms, and fillAfter keeps it
		// turned. reverseAnimation turns it back in 200 ms.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		setOnScrollListener(this);
	}

	/**
	 * 设置刷新/加载更多监听；设置后才可下拉刷新，底部才显示“加载更多”
	 */
	public void setOnRefreshListener(OnRefreshLoadingMoreListener refreshListener) {
		this.refreshListener = refreshListener;
		// Checked so that a second call does not add the footer twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(footView, null, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture counts only if it starts with the first row, the header, in view.
				if (getFirstVisiblePosition() == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing short of the threshold collapses the header. Releasing past it keeps
				// the header shown and calls onRefresh once.
				if (state == PULL_TO_REFRESH) {
					changeHeaderViewByState(DONE);
				} else if (state == RELEASE_TO_REFRESH) {
					changeHeaderViewByState(REFRESHING);
					refreshListener.onRefresh();
				}
				isRecored = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// Lets a gesture that began lower down become a pull once the list reaches the
				// top, with the start point reset to there.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = tempY;
				}
				// While refreshing, moves are ignored, so the header stays open until
				// onRefreshComplete.
				if (state != REFRESHING && isRecored) {
					// RATIO 3 means the header moves one pixel for every three of the finger, in
					// whole pixels. With a 60px header, a 90px drag gives 30 and padding -30, half
					// shown; a 180px drag gives 60, RELEASE_TO_REFRESH and the header fully shown.
					int pull = (tempY - startY) / RATIO;
					if (pull <= 0) {
						if (state != DONE) {
							changeHeaderViewByState(DONE);
						}
					} else {
						// Keeps the list pinned at its top while the header is pulled.
						setSelection(0);
						if (pull >= headContentHeight) {
							if (state != RELEASE_TO_REFRESH) {
								changeHeaderViewByState(RELEASE_TO_REFRESH);
							}
						} else if (state != PULL_TO_REFRESH) {
							changeHeaderViewByState(PULL_TO_REFRESH);
						}
						headView.setPadding(0, pull - headContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Always passed on, so ordinary scrolling and clicks still work.
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState(int newState) {
		int oldState = state;
		state = newState;
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(animation);
			tipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			// Plays the flip-back only when returning from RELEASE_TO_REFRESH; entering from DONE
			// just clears any rotation.
			if (oldState == RELEASE_TO_REFRESH) {
				arrowImageView.startAnimation(reverseAnimation);
			}
			tipsTextView.setText("下拉刷新");
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			// DONE and any unknown value collapse the header back to its hidden padding.
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}

	/**
	 * 刷新结束：收起头部并记下更新时间；列表从第一页重来，重新开放加载更多
	 */
	public void onRefreshComplete() {
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState(DONE);
		// A refresh restarts the list, so load-more is reopened; isLoadingMore is left as it was.
		isLoadOver = false;
		loadMoreTextView.setText("加载更多");
	}

	/**
	 * 加载更多结束
	 * @param isLoadOver true 表示已没有更多数据，之后不再加载更多
	 */
	public void onLoadMoreComplete(boolean isLoadOver) {
		this.isLoadOver = isLoadOver;
		isLoadingMore = false;
		// Child 0 of loading_layout is the spinning view started in onLoadMore.
		loadingLayout.getChildAt(0).clearAnimation();
		loadingLayout.setVisibility(View.GONE);
		loadMoreTextView.setVisibility(View.VISIBLE);
		loadMoreTextView.setText(isLoadOver ? "已全部加载" : "加载更多");
	}

	private void onLoadMore() {
		// Stops a second load while one is running, after the last page, and during a refresh.
		if (refreshListener == null || isLoadingMore || isLoadOver || state == REFRESHING) {
			return;
		}
		isLoadingMore = true;
		loadMoreTextView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.getChildAt(0).startAnimation(
				AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat));
		refreshListener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时底部可见，则加载更多
		if (scrollState == SCROLL_STATE_IDLE && getFooterViewsCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}
}
