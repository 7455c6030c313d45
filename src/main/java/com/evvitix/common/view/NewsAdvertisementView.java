/*
 * A banner of advert images in a ViewPager, with a title text and a PointPageView page indicator.
 * Callers first call setOnPageChangeListener, which empties earlier pages and installs a fresh
 * adapter and page listener, then notifyDataSetChanged, which builds one ImageView per advert,
 * records its title, creates the indicator and refreshes the adapter. The page listener reads the
 * titles and the indicator built by the second call, so that order matters. Taps on an image go to
 * the AdvertisementOnclik callback with the image, whose tag holds its AdvertModel.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdvertisementView extends RelativeLayout {

	private List<AdvertModel> advertisements;
	private Context context;
	private List<View> img_pageViews = new ArrayList<View>();
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	/**
	 * Advert titles by page position, read when a page is selected.
	 */
	private List<String> textviews;
	private ViewPager Img_viewPager;
	private ImageView defaultImgView;
	
	private FrameLayout frameLayout;
	private RelativeLayout rlAdsLayout;

	private PointPageView pageView;
	private TextView title;

	private AsyncImageLoader mAsyncImageLoader;

	ViewGroup group = null;
	private AdvertisementOnclik mInterface;

	public NewsAdvertisementView(Context context) {
		super(context);
		init(context);
	}

	public NewsAdvertisementView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewsAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.mAsyncImageLoader = new AsyncImageLoader(context);
		textviews = new ArrayList<String>();
		LayoutInflater.from(context).inflate(
				R.layout.common_advertisement_item, this, true);
		Img_viewPager = (ViewPager) findViewById(R.id.guidePages);

		defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);

		group = (ViewGroup) findViewById(R.id.viewGroup);
		title = (TextView) findViewById(R.id.txt_top_item_title_guanggao);
		frameLayout = (FrameLayout) findViewById(R.id.fl_top_item_relativeLayout);
		rlAdsLayout = (RelativeLayout) findViewById(R.id.rl_adsLayout);

	}

	public void setAdvertisements(List<AdvertModel> advertisements) {
		this.advertisements = advertisements;
	}

	public void setAdvertisementOnclik(AdvertisementOnclik mInterface) {
		this.mInterface = mInterface;
	}

	private static final String TAG = "CommonAdvertisementView";

	public void setOnPageChangeListener() {
		// A new list of adverts replaces the pages, titles and indicator of an earlier one.
		img_pageViews.clear();
		textviews.clear();
		group.removeAllViews();
		// The adapter is created only here; notifyDataSetChanged merely refreshes it, so this
		// method must run first.
		awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
		Img_viewPager.setAdapter(awesomePagerAdapter);
		Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Img_viewPager.setCurrentItem(position);
				pageView.setPageIndex(position);
				// pageView exists only once notifyDataSetChanged has built it; the title comes
				// from textviews at the same position, e.g. with titles A and B, selecting page 1
				// shows B.
				title.setText(textviews.get(position));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Appends pages, titles and a new indicator to those left by setOnPageChangeListener, which
	 * empties them.
	 */
	public void notifyDataSetChanged(List<AdvertModel> result) {
		if (result != null && result.size() != 0) {
			int i = 0;

			for (AdvertModel am : result) {
				ImageView imageView = new ImageView(context);
				LayoutParams rlp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(rlp);
				textviews.add(am.getTitle());
				if (i == 0) {
					title.setText(am.getTitle());
				}
				imageView.setTag(am);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The image address is taken from describes when present and from imagePath
				// otherwise.
				String imgString = am.getDescribes();
				if (null == imgString) {
					imgString = am.getImagePath();
				}

				// With no settings object no image is requested; when the wifi-only option is on,
				// images load only on wifi and the default drawable is shown otherwise.
				if (BaseApplication.settingSystem != null) {
					if (BaseApplication.settingSystem.isWifiLoadImage() == true) {

						if (SystemUtil.isWifi(context)) {
							Log.i(TAG, "wifi加载图片");
							SystemUtil.initImages(context, imgString, imageView,
									mAsyncImageLoader, "images/infor/",
									R.drawable.default_activity);
						} else {
							Log.i(TAG, "不是wifi，不加载图片");
							imageView.setImageResource(R.drawable.default_activity);
						}
					} else {
						Log.i(TAG, "所有网络可以加载图片");
						SystemUtil.initImages(context, imgString, imageView,
								mAsyncImageLoader, "images/infor/",
								R.drawable.default_activity);
					}
				}

				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mInterface != null) {
							mInterface.setAdvertisement(v);
						}
					}
				});

				// Pressing an image clears FuViewPager's shared intercept flag so the gesture
				// stays with the image; returning false lets the normal click handling still run.
				imageView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							FuViewPager.setTouchIntercept(false);
						}

						return false;
					}
				});

				img_pageViews.add(imageView);
				i++;
			}
			if (result.size() == 1) {
				frameLayout.setVisibility(View.GONE);
			}
			// A new indicator is created on each call, sized to this list and starting at page 0,
			// with a fixed width of 100 pixels; group was emptied by setOnPageChangeListener.
			pageView = new PointPageView(context);
			LayoutParams lp = new RelativeLayout.LayoutParams(100,
					LayoutParams.WRAP_CONTENT);
			pageView.setLayoutParams(lp);
			pageView.setPageSize(result.size());
			pageView.setPageIndex(0);
			pageView.setPointSize(context.getResources().getDimensionPixelSize(
					R.dimen.point_page_default_size));
			pageView.setSelectPointSize(context.getResources().getDimensionPixelSize(
					R.dimen.point_page_select_size));
			pageView.setColor(Color.GRAY);
			group.addView(pageView);
			// Tells the adapter that img_pageViews has grown so the pager shows the new pages.
			awesomePagerAdapter.notifyDataSetChanged();
			
		}
		// Outside the size check, so the placeholder image is hidden even when no advert was
		// added.
		defaultImgView.setVisibility(View.GONE);
	}

	/**
	 * Receives the tapped ImageView; its tag is the AdvertModel it shows.
	 */
	public interface AdvertisementOnclik {
		public void setAdvertisement(View view);
	}

	/**
	 * Replaces the advert area's layout params with full width and the given height in pixels,
	 * dropping any rules set on the previous params.
	 */
	public void setAdvertisementHeight(int height) {
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				height);
		rlAdsLayout.setLayoutParams(lp);
	}
}
