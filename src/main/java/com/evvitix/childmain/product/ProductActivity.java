/*
 * Hosts three product list pages as swipeable tabs under a title bar that has a search button.
 * onCreate builds a LocalActivityManager, which is kept in a static field. It starts the three
 * child activities through that manager and gives their window decor views to a FuViewPager as
 * pages. Tapping a tab header selects the matching page, and each page change slides an underline
 * cursor from the old tab's position to the new one. InitImageView computes the cursor offsets and
 * the page listener reads them, so the two must be set up in that order.
 */
package com.evvitix.childmain.product;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.common.activity.CommonSearchActivity;
import com.evvitix.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.common.view.FuViewPager;
import com.evvitix.header.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends Activity {
	
	/**
	 * Static and shared; set in onCreate and cleared in onDestroy, so it is null before creation
	 * and after destruction.
	 */
	public static LocalActivityManager manager = null;
	private FuViewPager viewPager;
	private ImageView cursor;
	private int offset = 0;
	/**
	 * Index of the page the cursor now sits under, from 0 to 2.
	 */
	private int currIndex = 0;
	private int bmpW;
	private List<View> listViews;
	private CommonTitleBar titleBar;
	private LinearLayout remenLayout;
	/**
	 * Passed as the "sort" extra when the price page is started, so only its value at onCreate
	 * time reaches that page.
	 */
	public static int price_sort = 0;
	public static PriceSortOnClick priceSortOnClick;
	private LinearLayout priceSceLoayout, ZuiNewLayout;
	private static final String TAG = "ProductActivity";
	public final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_main);
		// singleMode true lets only one embedded activity be resumed at a time; dispatchCreate
		// passes the saved state on to the children.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// Order matters: InitImageView sets offset and bmpW, and the page listener created in
		// initFuViewPager copies them into its fields when it is constructed.
		findView();
		InitImageView();
		initFuViewPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The embedded pages end with this activity; the static field no longer keeps them.
		manager.dispatchDestroy(isFinishing());
		manager = null;
	}

	private void findView() {
		TextView search_tab_popularity_title = (TextView) findViewById(R.id.search_tab_popularity_title);
		search_tab_popularity_title.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_RadioButtonSize));
		TextView search_tab_sales_title = (TextView) findViewById(R.id.search_tab_sales_title);
		search_tab_sales_title.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_RadioButtonSize));
		TextView search_tab_price_title = (TextView) findViewById(R.id.search_tab_price_title);
		search_tab_price_title.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_RadioButtonSize));
		
		remenLayout = (LinearLayout) findViewById(R.id.product_tab_remen);
		priceSceLoayout = (LinearLayout) findViewById(R.id.product_tab_priceSce);
		ZuiNewLayout = (LinearLayout) findViewById(R.id.product_tab_ZuiNew);
		
		titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
		// Tab indices match the page order in initFuViewPager: 0 topic, 1 price, 2 newest.
		remenLayout.setOnClickListener(new MyOnClickListener(0));
		priceSceLoayout.setOnClickListener(new MyOnClickListener(1));
		ZuiNewLayout.setOnClickListener(new MyOnClickListener(2));
		titleBar.hideBackButton();
		titleBar.setTitleText(R.string.product);
		titleBar.setImageButtonBG(R.drawable.common_search);
		// The search screen is configured entirely by extras: a list item layout, the ids of its
		// child views, and the detail activity to open, given as a class name string.
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommonSearchActivity.class);
				intent.putExtra("searchType", "product");
				intent.putExtra("layoutId", R.layout.product__main_grid_item);
				int[] viewsId = { R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.prce_item_txtPriceContext,
						R.id.price_item_txt_shopContent,
						R.id.product_main_qiangico,
						R.id.preferential_item_txt_menDiancontent };
				intent.putExtra("viewId", viewsId);
				intent.putExtra("class",
						"com.evvitix.childmain.product.ProductDetailsActivity");
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化横线动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.line_below_button);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.comon_chage).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor bitmap within the first third of the screen; e.g. a 720 px screen and
		// a 120 px bitmap give (240 - 120) / 2 = 60.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 初始化ViewPage
	 * */
	void initFuViewPager() {
		viewPager = (FuViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		Intent intent = new Intent(context, TopicDiscussionActivity.class);
		listViews.add(getView("TopicDiscussionActivity", intent));
		Intent prceintent = new Intent(context, PriceActivity.class);
		prceintent.putExtra("sort", price_sort);
		listViews.add(getView("PriceActivity", prceintent));
		Intent mostintent = new Intent(context, MostNewActivity.class);
		listViews.add(getView("MostNewActivity", mostintent));
		CommonAwesomePagerAdapter mpAdapter = new CommonAwesomePagerAdapter(listViews);
		viewPager.setAdapter(mpAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private View getView(String id, Intent intent) {
		// Starts the child activity under this id, or brings back the one already started with
		// that id, and uses its whole window decor view as a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Every index takes the default branch, so each tab just selects its page;
			// onPageSelected then moves the cursor.
			switch (index) {

			default:
				viewPager.setCurrentItem(index);
				break;
			}
		}
	};

	/**
	 * 页卡切换监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Copied once at construction, so offset and bmpW must already be set; with the numbers
		 * above, one = 60 * 2 + 120 = 240, which is one tab width, and two = 480.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// The animation runs from the x for currIndex to the x for position, using 0 or offset
			// for tab 0, one for tab 1 and two for tab 2.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Updated before the animation starts, so the next selection animates from this tab.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so this activity handles no key itself and reports
		// every key as unhandled.
		return false;
	}
	
	/**
	 * Takes a sort value; the activity holds one instance in the static priceSortOnClick field.
	 */
	interface PriceSortOnClick{
		public void OnSortClick(int sort);
	}

}
