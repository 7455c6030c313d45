/*
 * Shows news by category: a horizontally scrolling row of tab labels above a pager that holds one
 * pull-to-refresh list per category, each list topped by a swipeable banner. MyLoadType runs
 * first; once categories arrive, it builds the tabs, then the lists, and then starts the news and
 * banner tasks for the first category. News and banners for any other category are fetched the
 * first time its page is selected, and each list can later be refreshed or extended. Position i in
 * types, textViews and mListViews refers to the same category. Each list's tag and each tab's view
 * ID hold that category's ID, and per-category state lives in maps keyed by that ID as a string.
 */
package com.evvitix.childmain.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.news.adapter.NewsAwesomePagerAdapter;
import com.evvitix.childmain.news.adapter.NewsHomeChannelListIntemAdapter;
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.mode.NewsTypes;
import com.evvitix.childmain.news.sqldata.NewsInforHelper;
import com.evvitix.childmain.news.view.NewsTitleBar;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.FuViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻频道首页
 * 
 */
@Deprecated()
public class NewsHomeChannelActivity extends NewsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommonPullToRefreshListView.OnRefreshLoadingMoreListener {
	private final static String TAG = "HomeChannelActivity";
	private NewsAwesomePagerAdapter awesomeAdapter;
	private NewsInforHelper helper;

	/**
	 * 分类对象列表
	 */
	private List<NewsTypes> types = new ArrayList<NewsTypes>();
	/**
	 * 新闻列表适配器
	 */
	private Map<String, BaseAdapter> adapterMap = new HashMap<String, BaseAdapter>();

	/**
	 * 导航新闻列表
	 */
	private Map<String, List<NewsInfor>> newsInforMap = new HashMap<String, List<NewsInfor>>();
	/**
	 * Current page number per category ID string. LoadinitListViews sets it to 1, onLoadMore
	 * advances it and onRefresh resets it; an ID missing here makes the unboxing reads below
	 * throw.
	 */
	private Map<String, Integer> page_IndexMap = new HashMap<String, Integer>();
	/**
	 * 导航广告数组
	 */
	private Map<String, ImageView[]> Image_map = new HashMap<String, ImageView[]>();
	/**
	 * 当前图片页面位置
	 */
	private int currentItem = 0;
	/**
	 * 本地文件目录
	 */
	private String localFilePath = "images/infor/";
	/**
	 * 判断广告滚动条上一次滚动的分类ID
	 */
	private List<Integer> pageSelectedTypeIdOfGuangGao = new ArrayList<Integer>();
	/**
	 * 判断新闻列表上一次滚动的分类ID
	 */
	private Map<String, Integer> pageSelectedTypeIdOfNews = new HashMap<String, Integer>();
	/**
	 * 异步加载图片工具类
	 */
	private AsyncImageLoader mAsyncImageLoader;
	private FuViewPager mViewPager;
	private HorizontalScrollView scrollView;
	/**
	 * One CommonPullToRefreshListView per category, in the order of types, shown as the pages of
	 * mViewPager; each view's tag is its category ID.
	 */
	private ArrayList<View> mListViews;
	/**
	 * Tab labels in the order of types; each label's view ID is its category ID, which onClick and
	 * MyOnPageChangeListener use to map a view back to a category.
	 */
	private List<TextView> textViews;
	private LayoutInflater inflater;
	private int windowWidth;
	private TabHost tabHost;
	/**
	 * 成员的主要Context
	 */
	private Context mContext;
	/**
	 * 头部标题栏view
	 */
	private NewsTitleBar titleBarView;
	private LinearLayout tab_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_home_channel_layout);
		helper = new NewsInforHelper(this);
		mContext = this;
		// findView must run before init, because init uses titleBarView and tabHost.
		findView();
		init(savedInstanceState);
	}

	private void findView() {
		inflater = LayoutInflater.from(this);
		mAsyncImageLoader = new AsyncImageLoader(this);
		mViewPager = (FuViewPager) findViewById(R.id.viewpager);
		titleBarView = (NewsTitleBar) findViewById(R.id.channel_title_bar);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsv_horizontal);
		titleBarView.setTitleText(R.string.common_news_title_news);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
	}

	private void init(Bundle savedInstanceState) {
		/** 隐藏返回按钮 */
		titleBarView.hideBackButton();
		/** 隐藏图片按钮 */
		titleBarView.hideImageButton();
		/** 显示进度条 */
		titleBarView.showProgressBar();
		mListViews = new ArrayList<View>();
		textViews = new ArrayList<TextView>();
		// TabHost.setup() has to be called before init_Top adds tabs, since this host is not
		// managed by a TabActivity.
		tabHost.setup();

		// Categories are requested only when a connection is reported; otherwise a toast is shown
		// and no tabs or lists are built.
		if (SystemUtil.isConnectInternet(this)) {
			new MyLoadType().execute();
		} else {
			SystemUtil.showToast(this, "请检查网络连接");
		}
	}

	/**
	 * 新闻标题点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row whose view has no news_id child triggers onLoadMore; a news row passes its
		// displayed ID text to NewsDetailsActivity under "newsInforId".
		TextView textView = (TextView) view.findViewById(R.id.news_id);
		Log.i(TAG, "onItemClick");
		if (textView == null) {
			onLoadMore();
		} else {
			Intent intent = new Intent(NewsHomeChannelActivity.this, NewsDetailsActivity.class);
			intent.putExtra("newsInforId", textView.getText().toString());
			startActivity(intent);
		}
	}

	/**
	 * 初始化ListView
	 */
	private void LoadinitListViews() {

		// Runs after init_Top has filled textViews, so list i lines up with tab i.
		if (types == null || types.size() == 0)
			return;
		for (int i = 0; i < types.size(); i++) {
			NewsTypes type = types.get(i);// 获取当前分类
			String type_id = String.valueOf(type.getTypeID());// 当前分类ID
			// A fresh banner layout per category becomes that list's header view; MyImageData
			// later fills it.
			View Img_view = inflater.inflate(R.layout.news_top_img_item, null);
			// 初始化某个分类的新闻列表(包括新闻广告)
			initListViews((int) types.get(i).getTypeID(), Img_view, type_id);
			page_IndexMap.put(type_id, 1);
		}

		// Replaces the pager adapter set in MyLoadType, now that mListViews holds every category
		// list.
		awesomeAdapter = new NewsAwesomePagerAdapter(mListViews);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setAdapter(awesomeAdapter);
		/** 加载第一个页面的数据 */
		for (int i = 0; i < mListViews.size(); i++) {
			final View listView = mListViews.get(i);
			if (i == 0) {
				int typeId = (Integer) listView.getTag();
				String type_id = String.valueOf(typeId);
				int index = page_IndexMap.get(type_id);
				new GetDataTask(typeId, index, false).execute();

				break;
			}
		}
	}

	/**
	 * 初始化导航
	 * 
	 * @param result
	 * @param countWidth
	 * @param i
	 */
	private void init_Top(List<NewsTypes> result, int countWidth, int i) {

		FrameLayout frameLayout = new FrameLayout(mContext);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		NewsTypes type = result.get(i);
		String type_name = type.getTypeName();
		TextView text = new TextView(mContext);
		text.setLayoutParams(new ViewGroup.LayoutParams(countWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		// The category ID doubles as the view ID so that onClick can find which category was
		// tapped.
		text.setId((int) type.getTypeID());
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.BLACK);
		text.setBackgroundResource(R.drawable.common_news_tab_my_order_selector);
		text.setText(type_name);
		text.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_RadioButtonSize));
		text.setOnClickListener(this);
		textViews.add(text);
		frameLayout.addView(text);
		tab_layout.addView(frameLayout);
		// The tab spec's tag and indicator are both the category name, and the content is the
		// shared android.R.id.tabcontent.
		tabHost.addTab(tabHost.newTabSpec(type_name).setIndicator(type_name, null).setContent(android.R.id.tabcontent));

	}

	/**
	 * @param curr
	 *            当前分类ID（唯一的）
	 * @param guanggao_View
	 *            广告UI
	 * @param type_id
	 *            分类ID
	 */
	private void initListViews(int curr, View guanggao_View, String type_id) {
		Log.i(TAG, "导航ID:" + curr);

		CommonPullToRefreshListView refreshListView = new CommonPullToRefreshListView(NewsHomeChannelActivity.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The category ID is stored as both ID and tag; onRefresh, onLoadMore and both banner/news
		// tasks read the tag to find the category of a page.
		refreshListView.setId(curr);
		refreshListView.setTag(curr);
		refreshListView.setLayoutParams(params);
		refreshListView.setCacheColorHint(0);
		refreshListView.setAlwaysDrawnWithCacheEnabled(true);
		refreshListView.setFadingEdgeLength(0);
		refreshListView.setDividerHeight(SystemUtil.px2dip(this, 1));
		refreshListView.setDivider(getResources().getDrawable(R.drawable.common_ls_line_bg));
		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(this);
		// The banner header is added before setAdapter, which older platform versions require for
		// header views.
		refreshListView.addHeaderView(guanggao_View);

		List<NewsInfor> news = new ArrayList<NewsInfor>();

		// 某类型的新闻列表
		newsInforMap.put(type_id, news);
		// The same news list object is stored in newsInforMap and given to the adapter.
		// GetDataTask edits that list in place and then notifies the adapter, so both must keep
		// pointing at it.
		NewsHomeChannelListIntemAdapter adapter = new NewsHomeChannelListIntemAdapter(this, news, refreshListView);
		adapterMap.put(type_id, adapter);
		refreshListView.setAdapter(adapter);
		mListViews.add(refreshListView);
	}

	/**
	 * 新闻导航栏单机事件
	 */
	@Override
	public void onClick(View v) {
		// Finds the position of the tapped label's category and selects that page.
		for (int i = 0; i < types.size(); i++) {
			NewsTypes title = types.get(i);
			if (title.getTypeID() == v.getId()) {
				changeTitleTextBG(i);
				break;
			}
		}
	}

	/**
	 * Takes a position, not an ID. It scrolls the tab row and moves the pager to that page.
	 */
	private void changeTitleTextBG(int id) {
		for (int i = 0; i < textViews.size(); i++) {
			if (id == i) {
				if (i > 2) {// 前3个TAB位 不滚动
					// From the fourth tab on, the row scrolls so the tab sits left of centre. For
					// example, with 100px tabs at position 4, it scrolls to 400 - 180 = 220px; the
					// first three tabs keep the row at 0.
					scrollView.smoothScrollTo(textViews.get(i).getWidth() * i - 180, 0);
				} else {
					scrollView.smoothScrollTo(0, 0);
				}
				// Selecting the page fires MyOnPageChangeListener.onPageSelected, which calls back
				// here with the same position.
				mViewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onRefresh() {
		// index is the page last reported by onPageSelected, so the refresh applies to the visible
		// category.
		ListView listView = (ListView) mListViews.get(index);
		int temp_id = (Integer) listView.getTag();
		String type_id = String.valueOf(temp_id);
		int page_index = page_IndexMap.get(type_id);
		// A refresh always reloads page 1, and the stored counter is reset to match before the
		// task runs.
		page_index = 1;
		page_IndexMap.put(type_id, page_index);
		new GetDataTask(temp_id, page_index, false).execute();
	}
	/**
	 * Position of the page currently selected in mViewPager; it starts at 0 and is updated in
	 * MyOnPageChangeListener.onPageSelected.
	 */
	private int index;

	/**
	 * 加载更多功能
	 */
	@Override
	public void onLoadMore() {
		Log.i(TAG, "加载更多onLoadMore");
		if (page_IndexMap == null || page_IndexMap.size() == 0)
			return;
		if (mListViews == null)
			return;
		ListView listView = (ListView) mListViews.get(index);
		int tmp_typeId = (Integer) listView.getTag();
		String type_id = String.valueOf(tmp_typeId);
		int page_index = page_IndexMap.get(type_id);
		// The counter is stored before the fetch starts. For example, page 1 becomes 2, and
		// GetDataTask runs in append mode for page 2.
		page_index++;
		page_IndexMap.put(type_id, page_index);
		new GetDataTask(tmp_typeId, page_IndexMap.get(type_id), true).execute();
	}

	/**
	 * 滚动图片更改页面
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * One indicator dot per banner image; the dots and titles are both built from the same
		 * result list, so position indexes both.
		 */
		private ImageView[] image_yuandian;
		private List<String> textviews;
		private TextView title;

		public MyPageChangeListener(ImageView[] image_yuandian, List<String> textviews, TextView title) {
			this.image_yuandian = image_yuandian;
			this.textviews = textviews;
			this.title = title;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// currentItem is shared by every banner, so it holds the position last selected in any
			// of them.
			currentItem = position;
			if (textviews != null && textviews.size() != 0) {
				title.setText(textviews.get(position));
			}

			// Every pass marks the selected dot focused and clears any other. For example, with 3
			// dots and position 1, dot 1 is focused and dots 0 and 2 are plain.
			for (int i = 0; i < image_yuandian.length; i++) {

				image_yuandian[position].setBackgroundResource(R.drawable.common_news_page_indicator_focused);
				if (position != i) {
					image_yuandian[i].setBackgroundResource(R.drawable.common_news_page_indicator);
				}
			}
		}
	}

	/**
	 * Notify列表更新异步任务
	 */
	class GetDataTask extends AsyncTask<Void, Void, List<NewsInfor>> {
		int typeId;
		int page_index;
		/**
		 * True for load-more (append), false for a first load or refresh (replace).
		 */
		boolean isLoadGengduo = false;

		/**
		 * This constructor leaves page_index at 0.
		 */
		public GetDataTask(int typeId, boolean isLoadGengduo) {
			this.typeId = typeId;
			this.isLoadGengduo = isLoadGengduo;
		}

		public GetDataTask(int typeId, int page_index, boolean isLoadGengduo) {
			this.typeId = typeId;
			this.page_index = page_index;
			this.isLoadGengduo = isLoadGengduo;
		}

		@Override
		protected List<NewsInfor> doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(List<NewsInfor> result) {
			BaseAdapter adapter = null;
			List<NewsInfor> infors = null;
			CommonPullToRefreshListView pullToRefreshListView = null;
			// Finds the list whose tag equals typeId, then its adapter and news list. If none
			// matches, all three stay null and only the progress bar is hidden.
			if (adapterMap != null && adapterMap.size() != 0) {
				for (View temp_view : mListViews) {
					int temp_id = (Integer) temp_view.getTag();// 当前导航的ID
					if (temp_id == typeId) {
						// 获取typeId对应的新闻列表的适配器
						adapter = adapterMap.get(String.valueOf(typeId));
						// 获取typeId对应的新闻列表
						infors = newsInforMap.get(String.valueOf(typeId));
						pullToRefreshListView = (CommonPullToRefreshListView) temp_view;
						break;
					}
				}
			}

			// A non-empty first-page or refresh result replaces the list contents and ends both
			// the refresh and load-more indicators, with load-more left enabled.
			if (result != null && result.size() != 0 && !isLoadGengduo) {
				if (adapter != null && infors != null && pullToRefreshListView != null) {
					infors.clear();
					infors.addAll(result);
					adapter.notifyDataSetChanged();
					pullToRefreshListView.onRefreshComplete();
					pullToRefreshListView.onLoadMoreComplete(false);
				}
			} else if (isLoadGengduo) {
				if (adapter != null && infors != null && pullToRefreshListView != null) {
					if (result != null) {
						infors.addAll(result);
					}
					adapter.notifyDataSetChanged();
					// An empty or failed page tells the list that there is nothing more to load.
					if (result == null || result.size() == 0) {
						pullToRefreshListView.onLoadMoreComplete(true);
					} else {
						pullToRefreshListView.onLoadMoreComplete(false);
					}
				}
			} else {
				// A null or empty refresh result keeps the old items and only stops the refresh
				// indicator.
				if (adapter != null && infors != null && pullToRefreshListView != null) {
					adapter.notifyDataSetChanged();
					pullToRefreshListView.onRefreshComplete();
				}
			}
			// Runs for every outcome, so the title bar progress bar shown in init is hidden after
			// any news task.
			titleBarView.hideProgressBar();
		}
	}

	/**
	 * Builds the banner for one category from its list of headline items and wires its dots,
	 * titles and click handling.
	 */
	class MyImageData extends AsyncTask<Void, Void, List<NewsInfor>> {
		int typeId;

		public MyImageData(int typeId) {
			this.typeId = typeId;
		}

		@Override
		protected List<NewsInfor> doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(List<NewsInfor> result) {

			CommonPullToRefreshListView pullToRefreshListView = null;
			if (adapterMap != null && adapterMap.size() != 0) {
				for (View temp_view : mListViews) {
					int temp_id = (Integer) temp_view.getTag();// 当前导航的ID
					if (temp_id == typeId) {
						pullToRefreshListView = (CommonPullToRefreshListView) temp_view;
						break;
					}
				}
			}
			Log.i(TAG, "typeId == " + typeId + "   pullToRefreshListView.tostring == " + String.valueOf(pullToRefreshListView));
			// A null or empty result leaves the banner header untouched.
			if (result != null && result.size() != 0) {
				List<View> Img_pageViews = new ArrayList<View>();
				// Position 1 of the list is the banner header added in initListViews (0 is the
				// pull-to-refresh head), whether the list is laid out yet or not.
				View view = pullToRefreshListView.getAdapter().getView(1, null, pullToRefreshListView);
				TextView title = (TextView) view.findViewById(R.id.txt_top_item_title_guanggao);
				ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
				ViewPager Img_viewPager = (ViewPager) view.findViewById(R.id.guidePages);
				List<String> textviews = new ArrayList<String>();
				// One full-size ImageView per item, tagged with the item's ID so a click opens
				// NewsDetailsActivity for that item. After the loop, the title shows the last
				// item's title.
				for (NewsInfor infor : result) {
					ImageView imageView = new ImageView(mContext);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					if (title != null) {
						title.setTextSize(18);
						title.setText(infor.getTitle());
					}
					textviews.add(infor.getTitle());
					imageView.setTag(infor.getInforID());
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, NewsDetailsActivity.class);
							intent.putExtra("newsInforId", v.getTag().toString());
							mContext.startActivity(intent);
						}
					});
					imageView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent ev) {
							int action = ev.getAction();
							// On touch-down the outer category pager stops intercepting touches,
							// so the swipe goes to the banner pager; returning false leaves the
							// event unconsumed, so the click listener still fires.
							if (action == MotionEvent.ACTION_DOWN) {
								Log.i(TAG, "按下");
								mViewPager.setTouchIntercept(false);
							}
							return false;
						}
					});
					Img_pageViews.add(imageView);
				}

				// The dots, pager adapter and listener are set up only once per category, which
				// keeps repeated runs from adding a second row of dots.
				if (!Image_map.containsKey(String.valueOf(typeId))) {

					ImageView[] image_yuandian = new ImageView[Img_pageViews.size()];
					// 定义小圆点的LayoutParams
					int image_px = SystemUtil.dip2px(mContext, 6);
					int image_py = SystemUtil.dip2px(mContext, 6);
					int margin_px = SystemUtil.dip2px(mContext, 2);
					// 设置小圆点imageview的参数
					for (int i = 0; i < Img_pageViews.size(); i++) {
						ImageView imageView = new ImageView(mContext);
						imageView.setLayoutParams(new LinearLayout.LayoutParams(image_px, image_py));
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
						layoutParams.setMargins(margin_px, 0, margin_px, 0);

						image_yuandian[i] = imageView;
						if (i == 0) {
							image_yuandian[i].setBackgroundResource(R.drawable.common_news_page_indicator_focused);
						} else {
							image_yuandian[i].setBackgroundResource(R.drawable.common_news_page_indicator);
						}
						// 将小圆点加入父容器中
						group.addView(image_yuandian[i]);
					}
					Img_viewPager.setAdapter(new NewsAwesomePagerAdapter(Img_pageViews));
					Img_viewPager.setOnPageChangeListener(new MyPageChangeListener(image_yuandian, textviews, title));
					// Recording the dots here is what marks this category's banner as built.
					Image_map.put(String.valueOf(typeId), image_yuandian);
				}
			}
		}
	}

	/**
	 * 初始化分类前执行该方法，在此获取分类对象列表
	 */
	class MyLoadType extends AsyncTask<Void, Void, List<NewsTypes>> {

		@Override
		protected List<NewsTypes> doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(List<NewsTypes> result) {

			// With no categories, nothing is built and the progress bar stays shown.
			if (result == null || result.size() == 0)
				return;
			types = result;
			// 获得当前界面宽度
			windowWidth = getWindowManager().getDefaultDisplay().getWidth();
			// 平均分配各导航标签的宽度
			int countWidth = windowWidth / result.size();
			if (result.size() <= 5) {
				countWidth = countWidth + 20;
			} else {
				countWidth = countWidth + 50;
			}
			for (int i = 0; i < result.size(); i++) {
				// The first category is marked as loaded for both news and banner, because lines
				// below fetch both for it directly. Later page selections then do not fetch them
				// again.
				if (i == 0) {
					int typeId = (int) result.get(0).getTypeID();
					pageSelectedTypeIdOfGuangGao.add(typeId);
					pageSelectedTypeIdOfNews.put(String.valueOf(typeId), typeId);
				}
				// 初始化导航
				if (result == null) {
					continue;
				}
				init_Top(result, countWidth, i);
			}

			awesomeAdapter = new NewsAwesomePagerAdapter(mListViews);
			mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			mViewPager.setAdapter(awesomeAdapter);
			// 默认设置第一个导航为选中状态
			if (textViews.size() > 0) {
				// Marks tab 0 as selected before the lists exist; the pager adapter at that point
				// still has no pages.
				changeTitleTextBG(0);
			}
			LoadinitListViews();
			Log.i(TAG, "mListViews.size == " + mListViews.size());
			if (textViews.size() > 0) {
				int typeId = textViews.get(0).getId();
				// Starts the banner for the first category; others are started from
				// onPageSelected.
				new MyImageData(typeId).execute();
			}
		}
	}

	/**
	 * 页面滑动监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Records the visible page for onRefresh and onLoadMore, and keeps the tab row in step
			// with swipes.
			index = position;
			int viewId = 0;
			changeTitleTextBG(index);
			viewId = textViews.get(position).getId();
			Log.i(TAG, "typeId == " + viewId);
			// 如果pageSelectedTypeId集合中包含了viewId
			// 表示以前加载过，那么就不needAdd
			boolean needAdd = false;
			// needAdd ends true when viewId was already recorded, and in that case no banner task
			// runs.
			for (int tempId : pageSelectedTypeIdOfGuangGao) {
				if (tempId == viewId) {
					needAdd = true;
					Log.i(TAG, "加载过了！ " + viewId);
				}
			}
			if (!needAdd) {
				pageSelectedTypeIdOfGuangGao.add(viewId);
				new MyImageData(viewId).execute();
				Log.i(TAG, "没有加载  " + viewId);
			}

			// 在此执行viewId对应的新闻列表更新异步任务
			if (pageSelectedTypeIdOfNews.size() != 0) {
				if (!pageSelectedTypeIdOfNews.containsKey(String.valueOf(viewId))) {
					pageSelectedTypeIdOfNews.put(String.valueOf(viewId), viewId);
					String type_id = String.valueOf(viewId);
					int page_index = page_IndexMap.get(type_id);
					new GetDataTask(viewId, page_index, false).execute();
				}
			} else {
				pageSelectedTypeIdOfNews.put(String.valueOf(viewId), viewId);
				String type_id = String.valueOf(viewId);
				int page_index = page_IndexMap.get(type_id);
				new GetDataTask(viewId, page_index, false).execute();
			}

		}
	}

	/**
	 * 获取缓存图片
	 * 
	 * @param imageUrl
	 *            图片链接
	 * @param imageview
	 *            图片视图
	 */
	private Drawable initImages(String imageUrl, final ImageView imageview) {

		// The cache file name is localFilePath plus the part of the URL after the last slash. For
		// example, "a/b/c.png" maps to "images/infor/c.png". The callback fills the view later if
		// the image was not available at once.
		Drawable cacheImage = mAsyncImageLoader.loadDrawable(imageUrl, localFilePath + imageUrl.substring(imageUrl.lastIndexOf("/") + 1), new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageview != null) {
					imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageview.setBackgroundDrawable(null);
					imageview.setImageDrawable(imageDrawable);
				}
			}
		}, null);

		// Without an immediate image, a rounded default picture is shown until the callback
		// replaces it; the return value is the immediate image or null.
		if (cacheImage == null) {
			imageview.setImageBitmap(SystemUtil.toRoundCorner(getResources().getDrawable(R.drawable.default_activity)));
		} else {
			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageview.setBackgroundDrawable(null);
			imageview.setImageDrawable(cacheImage);
		}
		return cacheImage;
	}
}
