/*
 * Builds a channel screen of news tabs. A background task fetches the list of news types, from the
 * network (replacing the local database cache) or from that cache when offline. For each type it
 * creates a label, a tab spec and a ViewPager page holding a pull-to-refresh list with an
 * advertisement header and a placeholder image. Per-type state lives in maps keyed by the type ID
 * as a string, and GetNewsDataTask fills them on the UI thread. The first type loads at once,
 * others on first selection; refresh resets the page number to 1 and load-more increments it.
 * Label clicks and page swipes both go through changeTitleTextBG, which moves the indicator, sets
 * the pager position and updates the index field that refresh and load-more read.
 */
package com.evvitix.childmain.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.news.adapter.NewsAwesomePagerAdapter;
import com.evvitix.childmain.news.adapter.NewsHomeChannelListIntemAdapter;
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.mode.NewsInforTwo;
import com.evvitix.childmain.news.mode.NewsTypes;
import com.evvitix.childmain.news.service.NewsService;
import com.evvitix.childmain.news.sqldata.NewsInforHelper;
import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonPullToRefreshListView;
import com.evvitix.common.view.FuViewPager;
import com.evvitix.common.view.NewsAdvertisementView;
import com.evvitix.header.view.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/** 
 * 描述：最新首页顶上的跳转Activity
 */
public class NewsHomeChannelActivity2 extends Activity implements AdapterView.OnItemClickListener,
		CommonPullToRefreshListView.OnRefreshLoadingMoreListener
		, View.OnClickListener, NewsAdvertisementView.AdvertisementOnclik{
	
	protected static final String TAG = "NewsHomeChannelActivity2";

	/**
	 * Tab order of the news types; replaced by the fetched list and used by onClick to map a
	 * label's view ID back to its position.
	 */
	private List<NewsTypes> types;

	private TabHost tabHost;
	private HorizontalScrollView scrollView;
	/**
	 * One FrameLayout page per type, in the same order as types and textViews; child 0 is the list
	 * tagged with the type ID, child 1 the placeholder image, and code relies on those child
	 * positions.
	 */
	private ArrayList<View> mListViews;
	private ImageView chageImg;

	private Context mContext;
	private List<TextView> textViews;
	private int bmpW;// 每个标题的宽度
	/**
	 * X offset where the indicator's last animation ended, so the next animation starts from the
	 * previously selected label.
	 */
	private int startLeft;
	private int windowWidth;
	private NewsAwesomePagerAdapter awesomeAdapter;
	private FuViewPager mViewPager;
	private NewsInforHelper helper;
	private LinearLayout tab_layout;
	private ImageView loadLayout;
	private CommonTitleBar newsTitleBar;
	
	/*********************控制加载Tab的时候的Adapter**************************************/
	private Map<String, BaseAdapter> adapterMap = new HashMap<String, BaseAdapter>();
	/**
	 * Backing lists shared with each adapter; they are changed in place (clear/addAll) so
	 * notifyDataSetChanged shows the new rows.
	 */
	private Map<String, List<NewsInfor>> newsInforMap = new HashMap<String, List<NewsInfor>>();
	private Map<String, List<AdvertModel>> advertModelMap = new HashMap<String, List<AdvertModel>>();
	private Map<String, NewsAdvertisementView> advertisementViewMap = new HashMap<String, NewsAdvertisementView>();
	/**
	 * Last requested page per type: 1 at creation and on refresh, incremented before each
	 * load-more.
	 */
	private Map<String, Integer> page_IndexMap = new HashMap<String, Integer>();
	/**************************************************************************/
	
	/************用一个Map标记ViewPager加载过和没有加载过的Tab ************/
	
	// <TypeID,TypeID> 当pageSelected过的时候，看看Map有没有PageSelected的TypeID，有表示加载过，没有表示没有加载过。
	private Map<String, Integer> pageSelectedTypeIdOfNews = new HashMap<String, Integer>();  

	/*****************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_home_channel_layout);
		mContext = NewsHomeChannelActivity2.this;
		// findView must run first because init uses the title bar and tab host it looks up; the
		// title set there is then overwritten by init.
		findView();
		init();
	}

	private void findView() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsv_horizontal);
		tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
		chageImg = (ImageView) findViewById(R.id.iv_home_channel_chageImg);
		loadLayout = (ImageView) findViewById(R.id.iv_home_channel_defaultImg);
		mViewPager = (FuViewPager) findViewById(R.id.viewpager);
		newsTitleBar = (CommonTitleBar) findViewById(R.id.channel_title_bar);
		newsTitleBar.setTitleText(R.string.common_news_title_news);
	}

	private void init() {
		newsTitleBar.setTitleText("热点");
		newsTitleBar.hideImageButton();
		newsTitleBar.hideBackButton();
		types = new ArrayList<NewsTypes>();

		mListViews = new ArrayList<View>();
		helper = new NewsInforHelper(this);

		textViews = new ArrayList<TextView>();
		// Screen width in pixels, divided among the labels in MyLoadType.
		windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		// setup() is needed before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();
		// Labels and pages are built only when this task returns, so the maps stay empty until
		// then.
		new MyLoadType().execute();
	}

	/**
	 * Loads the type list off the UI thread, then builds every label, tab spec and page from it.
	 */
	class MyLoadType extends AsyncTask<Void, Void, List<NewsTypes>> {

		@Override
		protected List<NewsTypes> doInBackground(Void... params) {
			List<NewsTypes> temp = null;
			try {
				if (SystemUtil.isConnectInternet(mContext)) {
					temp = NewsService.GetNewTypeList();
					// Online, the server list replaces the whole cache: everything is deleted
					// before the new types are inserted.
					helper.deleteAll();
					helper.insert_type(temp);
				} else {
					// Offline, the cached types are used; an empty cache leaves temp null.
					List<NewsTypes> tmplist = helper.getTypes();
					if (tmplist != null && tmplist.size() != 0) {
						temp = tmplist;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Null when offline with no cache or after a caught exception; onPostExecute then
			// builds nothing and the loading image stays visible.
			return temp;
		}

		@Override
		protected void onPostExecute(List<NewsTypes> result) {
			if (result != null && result.size() != 0) {
				types = result;
				// Example: width 480 with 4 types gives 120 + 25 = 145 px per label; 8 types give
				// 60 + 55 = 115. Either way the labels total more than the screen width, so they
				// scroll horizontally.
				int countWidth = windowWidth / result.size();
				if (result.size() <= 5) {
					countWidth = countWidth + 25;
				} else {
					countWidth = countWidth + 55;
				}
				bmpW = countWidth;
				// The indicator gets the same width as a label, so position times bmpW lines it up
				// under that label.
				chageImg.setLayoutParams(new LinearLayout.LayoutParams(countWidth, ViewGroup.LayoutParams.MATCH_PARENT));
				for (int i = 0; i < result.size(); i++) {
					final NewsTypes type = result.get(i);
					String type_name = type.getTypeName();
					String type_id = String.valueOf(type.getTypeID());
					TextView text = new TextView(mContext);
					android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(countWidth,
							ViewGroup.LayoutParams.MATCH_PARENT);
					text.setLayoutParams(params);
					// The label's view ID is the type ID, which onClick and onPageSelected use to
					// recover the type.
					text.setId((int) (type.getTypeID()));
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.BLACK);
					text.setBackgroundResource(R.drawable.common_news_tab_my_order_selector);
					text.setText(type_name);
					text.setTextSize(16);
					text.setOnClickListener(NewsHomeChannelActivity2.this);
					textViews.add(text);

					tab_layout.addView(text);
					// Tab specs share the tabcontent id; the pages actually shown come from the
					// ViewPager built below.
					tabHost.addTab(tabHost.newTabSpec(type_name).setIndicator(type_name, null)
							.setContent(android.R.id.tabcontent));

					// Creates this type's page and map entries; this must happen before any
					// GetNewsDataTask for the type, which looks them up.
					LoadListView(type_id);
					
					/**************每个Tab的PageIndex初始为1***********************/
					page_IndexMap.put(type_id, 1);
					/************************************************************/
					
					if (i == 0) {
						// Only the first type is fetched now; the others are fetched on first
						// selection in MyOnPageChangeListener.
						new GetNewsDataTask(Integer.parseInt(type_id), page_IndexMap.get(type_id), false).execute();
					}
				}

				// Built after the loop so the adapter gets every page.
				awesomeAdapter = new NewsAwesomePagerAdapter(mListViews);

				mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				
				mViewPager.setAdapter(awesomeAdapter);

				// The loading image is hidden only when types were obtained.
				loadLayout.setVisibility(View.GONE);

			}
		}

		/**
		 * Builds one type's page and registers its backing list, adapter, ad list and ad view in
		 * the maps under type_id.
		 */
		private void LoadListView(final String type_id) {
			final FrameLayout newsInfor = new FrameLayout(mContext);
			newsInfor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			ImageView defaultActivity = new ImageView(mContext);
			defaultActivity.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			defaultActivity.setBackgroundResource(R.drawable.default_activity);

			final CommonPullToRefreshListView newsList = new CommonPullToRefreshListView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The type ID tag is how onRefresh, onLoadMore and GetNewsDataTask tell which type a
			// page shows.
			newsList.setTag(Integer.parseInt(type_id));
			newsList.setLayoutParams(params);
			newsList.setCacheColorHint(0); 
			newsList.setAlwaysDrawnWithCacheEnabled(true);
			newsList.setFadingEdgeLength(0);
			newsList.setDividerHeight(SystemUtil.px2dip(mContext, 1.0F));
			newsList.setDivider(getResources().getDrawable(R.drawable.common_ls_line_bg));
			newsList.setOnItemClickListener(NewsHomeChannelActivity2.this);
			newsList.setOnRefreshListener(NewsHomeChannelActivity2.this);

			final List<NewsInfor> news = new ArrayList<NewsInfor>();
			newsInforMap.put(type_id, news);
			NewsHomeChannelListIntemAdapter adapter = new NewsHomeChannelListIntemAdapter(
					mContext, news, newsList);
			adapterMap.put(type_id, adapter);
			final List<AdvertModel> advertisements = new ArrayList<AdvertModel>();
			NewsAdvertisementView advertisementView = new NewsAdvertisementView(mContext);
			final int adsHeight = getResources().getDimensionPixelSize(R.dimen.interact_ads) ;
			advertisementView.setAdvertisements(advertisements);
			advertisementView.setAdvertisementHeight(adsHeight);
			advertModelMap.put(type_id, advertisements);
			advertisementViewMap.put(type_id, advertisementView);
			// The ad header is added before setAdapter; older ListView versions reject headers
			// added after an adapter is set.
			newsList.addHeaderView(advertisementView);
			newsList.setAdapter(adapter);
			newsInfor.addView(newsList);
			// Added after the list, so the image is drawn over it until the first response hides
			// it.
			newsInfor.addView(defaultActivity);
			mListViews.add(newsInfor);

		}
	}

	/**
	 * 动画图片偏移
	 * 
	 * @param position
	 *            当前选中的tab
	 */
	public void Animationchange(int position) {
		index = position;
		// Example: bmpW 145, moving from tab 0 to tab 2 animates from 0 to 290 px; fill-after
		// keeps the indicator there and startLeft becomes 290.
		Animation animation = new TranslateAnimation(startLeft, bmpW * position, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		chageImg.startAnimation(animation);
		startLeft = bmpW * position;
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onRefresh() {
		// Uses index to find the visible page, then the type from its list's tag.
		final FrameLayout tmpnewsInfor = (FrameLayout) mListViews.get(index);
		final int typeId = (Integer) tmpnewsInfor.getChildAt(0).getTag();
		String type_id = String.valueOf(typeId);
		// Page resets to 1 and the task runs in replace mode, so the list is rebuilt from the
		// first page.
		page_IndexMap.put(type_id, 1);
		new GetNewsDataTask(typeId, page_IndexMap.get(type_id), false).execute();
	}
	
	@Override
	public void onLoadMore() {
		Log.i(TAG, "加载更多onLoadMore");
		// Before types load the map is empty and nothing is requested.
		if (page_IndexMap != null && page_IndexMap.size() != 0) {
			if (mListViews != null) {
				final FrameLayout tmpnewsInfor = (FrameLayout) mListViews.get(index);
				final int tmp_typeId = (Integer) tmpnewsInfor.getChildAt(0).getTag();
				String type_id = String.valueOf(tmp_typeId);
				// Example: a type on page 2 requests page 3 and stores 3 first, so the next
				// load-more asks for 4.
				int page_index = page_IndexMap.get(type_id);
				page_index++;
				page_IndexMap.put(type_id, page_index);
				new GetNewsDataTask(tmp_typeId, page_IndexMap.get(type_id), true).execute();
			}
		}
	}

	/**
	 * Fetches one page of news and ads for a type and applies it to that type's page on the UI
	 * thread.
	 */
	class GetNewsDataTask extends AsyncTask<Void, Void, NewsInforTwo> {

		int typeId;
		int page_index;
		/**
		 * True appends the results (load-more); false replaces the list (first load or refresh).
		 */
		boolean isLoadGengduo;

		public GetNewsDataTask(int typeId, int page_index, boolean isLoadGengduo) {
			this.typeId = typeId;
			this.page_index = page_index;
			this.isLoadGengduo = isLoadGengduo;
		}

		@Override
		protected NewsInforTwo doInBackground(Void... params) {
			NewsInforTwo newsList = null;
			try {
				newsList = NewsService.GetCityNewsList(typeId, page_index);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Null when a caught exception occurred.
			return newsList;

		}

		@Override
		protected void onPostExecute(NewsInforTwo result) {
			BaseAdapter adapter = null;
			 List<NewsInfor> newsInfor = null;
			 CommonPullToRefreshListView pullToRefreshListView = null;
			FrameLayout tmpnewsInfor = null;
			// Linear scan of the pages for the one whose list tag equals typeId; the break keeps
			// tmpnewsInfor on that page.
			if (adapterMap != null && adapterMap.size() != 0) {
				for (View mListview : mListViews) {
					tmpnewsInfor = (FrameLayout) mListview;
					int temp_id = (Integer) tmpnewsInfor.getChildAt(0).getTag();
					if (temp_id == typeId) {
						adapter = adapterMap.get(String.valueOf(typeId));
						newsInfor = newsInforMap.get(String.valueOf(typeId));
						pullToRefreshListView = (CommonPullToRefreshListView) (tmpnewsInfor.getChildAt(0));
						break;
					} 
				}
			}
			final List<AdvertModel> advertModels = advertModelMap.get(String.valueOf(typeId));
			final NewsAdvertisementView advertisementView = advertisementViewMap.get(String.valueOf(typeId));
			// With no ads in the response the ad header is removed from this type's list.
			if (result == null || result.getAdvertModels() == null || result.getAdvertModels().size() == 0) {
				pullToRefreshListView.removeHeaderView(advertisementView);
				adapter.notifyDataSetChanged();
			}else if (!pageSelectedTypeIdOfNews.containsKey(String.valueOf(typeId))) {
				advertModels.clear();
				advertModels.addAll(result.getAdvertModels());
				advertisementView.setAdvertisementOnclik(new NewsAdvertisementView.AdvertisementOnclik() {
					@Override
					public void setAdvertisement(View v) {
						AdvertModel advertModel = (AdvertModel) v.getTag();
						if (advertModel != null) {
							// The module ID chooses the target screen, and the ad's image ID is
							// passed under a different extra key for each target; other IDs do
							// nothing.
							switch (advertModel.getModuleID()) {
							case 1:
								//电子优惠
								startActivity(new Intent(mContext, PreferentialDetailActivity.class)
								.putExtra("activity_id", advertModel.getImageid()));
								break;
							case 2:
								//电子商品
								startActivity(new Intent(mContext, ProductDetailsActivity.class)
								.putExtra("product_id", advertModel.getImageid()));
								break;
							case 3:
								//电子品牌
								startActivity(new Intent(mContext, BrandDetailedActivity.class)
								.putExtra("brandId", advertModel.getImageid()));
								break;
							case 4:
								//最新资讯
								Intent intent = new Intent(mContext , NewsDetailsActivity.class);
								intent.putExtra("newsInforId", advertModel.getImageid());
								startActivity(intent);
								break;

							default:
								break;
							}
						}
					}
				});
				advertisementView.setOnPageChangeListener();
				advertisementView.notifyDataSetChanged(result.getAdvertModels());
			}
			
			// Four outcomes: replace-mode with news replaces the rows and ends the refresh;
			// load-more with news appends; load-more with no news or no response ends load-more
			// with true; anything else ends the refresh and shows a toast when offline.
			if (result != null && result.getInfors().size() > 0 && !isLoadGengduo) {
				if (adapter != null && newsInfor != null && pullToRefreshListView != null) {
					newsInfor.clear();
					newsInfor.addAll(result.getInfors());
					adapter.notifyDataSetChanged();
					
					Log.i(TAG, "result ------" + result.getInfors().size());
					Log.i(TAG, "pullToRefreshListView.getcout = " + pullToRefreshListView.getCount());
					// Closes the pull-to-refresh header once the new rows are shown.
					pullToRefreshListView.onRefreshComplete();
				}
			} else if (result != null && result.getInfors().size() != 0 && isLoadGengduo) {
				if (adapter != null && newsInfor != null && pullToRefreshListView != null) {
					newsInfor.addAll(result.getInfors());
					adapter.notifyDataSetChanged();
					if (result.getInfors().size() == 0) {
						pullToRefreshListView.onLoadMoreComplete(true);
					} else {
						pullToRefreshListView.onLoadMoreComplete(false);
					}
				}
			} else if (isLoadGengduo) {
				// A load-more that got no response or no items still completes, reporting true.
				pullToRefreshListView.onLoadMoreComplete(true);
			} else {
				if (!SystemUtil.isConnectInternet(mContext)) {
					SystemUtil.showToast(mContext,"暂无数据！");
				}
				pullToRefreshListView.onRefreshComplete();
			}
			
			/**************当前存在的Tab加载过移除View**********************/
			ImageView imageView = (ImageView) tmpnewsInfor.getChildAt(1);
			// Marks the type loaded even when the fetch failed, so onPageSelected will not fetch
			// it again and its ads are not replaced later.
			pageSelectedTypeIdOfNews.put(String.valueOf(typeId), typeId);
			// The placeholder is hidden after the first response, whatever it held.
			imageView.setVisibility(View.GONE);
			/***************************************************************/
			
		}
	}
	
	/**
	 * Keeps labels and indicator in step with swipes and lazily loads each type the first time its
	 * page is shown.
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
			changeTitleTextBG(position);
			// The label at this position carries the type ID as its view ID.
			int typeId = textViews.get(position).getId();
			
			if (!pageSelectedTypeIdOfNews.containsKey(String.valueOf(typeId))) {// 只加载还没有加载过的Type
				Log.i(TAG, "加载过的Type_ID" + typeId);
				// Uses the stored page number, which is 1 until that type is refreshed or loads
				// more.
				new GetNewsDataTask(typeId, page_IndexMap.get(String.valueOf(typeId)), false).execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Resolves the clicked label to its position by matching its view ID against the type IDs;
		// no match leaves everything unchanged.
		int index = 0;
		// 遍历所有的TabWidget的orderType
		for (int i = 0; i < types.size(); i++) {
			final NewsTypes title = types.get(i);
			if (title.getTypeID() == v.getId()) {
				index = i;
				changeTitleTextBG(index);
				break;
			}
		}
	}

	private void changeTitleTextBG(int id) {
		// 遍历所有的TabWidget的orderType,点击的改变，其他的设置成默认状态
		for (int i = 0; i < textViews.size(); i++) {
			if (id == i) {
				Animationchange(i);
				if (i > 2) {
					// Scrolls so the selected label sits near the left edge; example: label width
					// 145, position 4 gives 580 - 180 = 400. The first three positions scroll back
					// to the start.
					scrollView.smoothScrollTo(textViews.get(i).getWidth() * i - 180, 0);
				} else {
					scrollView.smoothScrollTo(0, 0);
				}
			} else {
				// Every label other than the selected one gets a white background; the selected
				// label's background is not set here.
				textViews.get(i).setBackgroundResource(R.color.white);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's news ID is read from its news_id text view and passed to the details
		// screen.
		TextView content = (TextView) view.findViewById(R.id.news_id);
		Intent intent = new Intent(NewsHomeChannelActivity2.this, NewsDetailsActivity.class);
		intent.putExtra("newsInforId", content.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * Position of the current page, written by Animationchange and read by onRefresh and
	 * onLoadMore.
	 */
	private int index = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as unhandled and the superclass handler is not called.
		return false;
	}

	@Override
	public void setAdvertisement(View v) {
		// Opens news details using the clicked view's tag as the news ID; each type's ad view
		// instead gets its own listener in GetNewsDataTask.
		Intent intent = new Intent(mContext , NewsDetailsActivity.class);
		intent.putExtra("newsInforId", v.getTag().toString());
		mContext.startActivity(intent);
	}
}
