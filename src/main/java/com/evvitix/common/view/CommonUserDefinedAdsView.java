/*
 * Shows adverts as pages of a ViewPager, one full-size image per advert model, with a row of dots
 * marking the visible page. Callers set the dot drawables with setImgs and, if wanted, the click
 * callback, then call setOnPageChangeListener to empty pages and dots and attach a fresh adapter,
 * then notifyDataSetChanged with the adverts to fill both and refresh. Images load through
 * AsyncImageLoader according to the application's Wi-Fi setting. A press on a page calls
 * FuViewPager.setTouchIntercept(false).
 */
package com.evvitix.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonUserDefinedAdsView extends LinearLayout{
	
	private static final String TAG = "CommonUserDefinedAdsView";

	/**
     * 适配器
     */
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	
	/**
     * 显示广告
     */
	private ViewPager Img_viewPager;
	
	/**
	 * The list given to the adapter; setOnPageChangeListener clears it and notifyDataSetChanged
	 * appends one image view per advert.
	 */
	private List<View> img_pageViews = new ArrayList<View>();
    
	
	
	private List<AdvertModel> advertisements;
    
    // 底部白色图标
    private ImageView imageView;
    private ImageView[] imageViews;
    private LinearLayout.LayoutParams layoutParams;
    
    //图片画廊
    private ViewGroup group;
    
    private AdvertisementOnclik mInterface;
	
    /**
     * One loader per view, used for every page image.
     */
    private AsyncImageLoader mAsyncImageLoader;
    
    private ImageView defaultImgView;
    
    //0 为選中圖片背景 1 為未選中圖片背景
    private int[] imgs = new int[2];
    
    /**
     * Must be called before notifyDataSetChanged; otherwise both entries are 0 and
     * setBackgroundResource(0) leaves the dots with no background.
     */
    public void setImgs(int img1,int img2){
    	this.imgs[0] =img1;
    	this.imgs[1] = img2;
    }
    
	public void setAdvertisements(List<AdvertModel> advertisements){
		this.advertisements = advertisements;
	}
	
	public void setAdvertisementOnclik(AdvertisementOnclik mInterface){
		this.mInterface= mInterface;
	}
	

	private Context context;
	
	public CommonUserDefinedAdsView(Context context) {
        super(context);
        init(context);
    }
	
	public CommonUserDefinedAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	 private void init(Context context) {
	        this.context = context;
	        mAsyncImageLoader = new AsyncImageLoader(context);
	        LayoutInflater.from(context).inflate(
	                R.layout.common_userdefined_ads, this, true);

	        Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
	        defaultImgView = (ImageView)findViewById(R.id.iv_common_ads_item_defaultImg);
	        group = (ViewGroup) findViewById(R.id.viewGroup);
	    }
	 
	 /**
	  * Empties img_pageViews and the dots, and creates the adapter over that list.
	  * notifyDataSetChanged later fills it and notifies this adapter, so this call must come first.
	  */
	 public void setOnPageChangeListener() {
	        img_pageViews.clear();
	        group.removeAllViews();
	        awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
	        // The adapter starts over the empty list; pages only appear after notifyDataSetChanged
	        // fills it.
	        Img_viewPager.setAdapter(awesomePagerAdapter);
	        Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	            /**
	             * 滑动中
	             */
	            @Override
	            public void onPageScrolled(int arg0, float arg1, int arg2) {

	            }

	            /**
	             * 翻到某一页
	             */
	            @Override
	            public void onPageSelected(int index) {
	                // color Point shift

	                for (int i = 0; i < imageViews.length; i++) {
	                    // Lights the dot at index with imgs[0] and gives every other dot imgs[1];
	                    // index must be below the dot count set by notifyDataSetChanged.
	                    imageViews[index].setBackgroundResource(imgs[0]);
	                    if (index != i) {
	                        imageViews[i].setBackgroundResource(imgs[1]);
	                    }
	                }

	                Img_viewPager.setCurrentItem(index);
	            }

	            /**
	             * 状态改变
	             */
	            @Override
	            public void onPageScrollStateChanged(int arg0) {
	            }
	        });
	    }
	 
	 public void notifyDataSetChanged(final List<AdvertModel> result){
		 
		 // Null or empty input leaves pages and dots unchanged and the default image still shown.
		 if (result == null || result.size() == 0) {
	            return;
	        }
		 
		 
		 	// Dots and pages are appended to group and img_pageViews, which setOnPageChangeListener
		 	// emptied.
		 	imageViews = new ImageView[result.size()];
		    // Dots are 10 × 2 with a 3 margin before dip2px conversion, a wider margin than the
		    // gallery view uses.
		    int dotWidth = SystemUtil.dip2px(context, 10.0f);
			int dotHeight = SystemUtil.dip2px(context, 2.0f);
			int dotMargin =SystemUtil.dip2px(context, 3.0f);
			for (int i = 0; i < result.size(); i++) {
	            imageView = new ImageView(context);
	            imageView.setLayoutParams(new LayoutParams(dotWidth, dotHeight));
	            layoutParams = (LayoutParams) imageView.getLayoutParams();
	            layoutParams.setMargins(dotMargin, 0, dotMargin, 0);

	            imageViews[i] = imageView;

	            if (i == 0) {
	                imageViews[i]
	                        .setBackgroundResource(imgs[0]);
	            } else {
	                imageViews[i].setBackgroundResource(imgs[1]);
	            }

	            group.addView(imageViews[i]);
	        }
		 	for (AdvertModel am: result) {
				ImageView ivGallery = new ImageView(context);
				ivGallery.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// The tag holds the image id as an Integer; the click callback receives this view
				// and can read the id back from it.
				ivGallery.setTag(Integer.valueOf(am.getImageid()));
				ivGallery.setScaleType(ImageView.ScaleType.FIT_XY);
				// getDescribes supplies the image source handed to initImages.
				final String imgString = am.getDescribes();
				// 判断是否在Wifi状态下加载图片
				if(BaseApplication.settingSystem != null){
					// Wi-Fi-only on: load on Wi-Fi, default drawable otherwise; Wi-Fi-only off:
					// load on any network.
					if (BaseApplication.settingSystem.isWifiLoadImage()) {
						// 只在WIFI状态下加载图片
						if (SystemUtil.isWifi(context)) {
							// WIFI下加载图片
							Log.i(TAG, "wifi加载图片");
							SystemUtil.initImages(context, imgString, ivGallery,
									mAsyncImageLoader, "images/infor/",
									R.drawable.default_activity);
						} else {
							// 非WIFI使用默认图片
							Log.i(TAG, "不是wifi，不加载图片");
							ivGallery.setImageResource(R.drawable.default_activity);

						}
					} else {
						Log.i(TAG, "所有网络可以加载图片");
						SystemUtil.initImages(context, imgString, ivGallery,
								mAsyncImageLoader, "images/infor/",
								R.drawable.default_activity);
					}
				}
				// 点击事件
		        if(mInterface != null){
		        	// Attached only when the callback was set before this call; setting it later
		        	// does not reach pages already built.
		        	ivGallery.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	mInterface.setAdvertisement(v);
		                }
		            });
		        } 
		        ivGallery.setOnTouchListener(new OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {

		                if (event.getAction() == MotionEvent.ACTION_DOWN) {
		                    // Returning false after this lets the click listener still receive the
		                    // same gesture.
		                    FuViewPager.setTouchIntercept(false);
		                }
		                return false;
		            }
		        });
		        img_pageViews.add(ivGallery);
		        // Runs for each page, hiding the default image as soon as one page exists.
		        defaultImgView.setVisibility(View.GONE);
			}
		 	// Requires the adapter made by setOnPageChangeListener; without that call
		 	// awesomePagerAdapter is null.
		 	awesomePagerAdapter.notifyDataSetChanged();
	 }
	 
	 public interface AdvertisementOnclik{
	    	/**
	    	 * Receives the tapped page view, whose tag is the advert's image id.
	    	 */
	    	public void setAdvertisement(View v);
	    }

}
