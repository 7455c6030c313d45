/*
 * Shows an ad banner: a ViewPager of full-size images with a title line and a point indicator,
 * plus a default image that covers it until data arrives. Callers first call
 * setOnPageChangeListener, which empties the pages, titles and points and installs a new adapter
 * and page listener. They then call notifyDataSetChanged with the ads, which fills those lists and
 * creates the PointPageView that the page listener updates. Image loading follows the app's
 * Wi-Fi-only setting, and taps go to an AdvertisementOnclik callback.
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

public class CommonAdvertisementView extends RelativeLayout {

    private static final String TAG = "CommonAdvertisementView";

    private Context context;

    /**
     * Holds the PointPageView that notifyDataSetChanged adds.
     */
    ViewGroup group = null;// 点布局

    /**
     * 封装按钮点击的接口
     */
    private AdvertisementOnclik mInterface;

    private ViewPager Img_viewPager;
    private List<AdvertModel> advertisements;
    /**
     * Passed to the adapter when it is created; pages are appended here, and the adapter is
     * notified afterwards.
     */
    private List<View> img_pageViews = new ArrayList<View>();
    private PointPageView pageView;
    /**
     * Kept in the same order as img_pageViews, one title per page.
     */
    private List<String> textviews; // 保存资讯标题的集合

    private TextView title; // 资讯标题
    private CommonAwesomePagerAdapter awesomePagerAdapter;
    private ImageView defaultImgView;

    private AsyncImageLoader mAsyncImageLoader;
    private FrameLayout frameLayout;
    private RelativeLayout rlAdsLayout;

    public CommonAdvertisementView(Context context) {
        super(context);
        init(context);
    }

    public CommonAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here. Inflating with attachToRoot true puts the layout inside
     * this view, so the findViewById calls below search its children.
     */
    private void init(Context context) {
        this.context = context;
        mAsyncImageLoader = new AsyncImageLoader(context);
        textviews = new ArrayList<String>();
        LayoutInflater.from(context).inflate(R.layout.common_advertisement_item, this, true);
        Img_viewPager = (ViewPager) this.findViewById(R.id.guidePages);
        defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        title = (TextView) findViewById(R.id.txt_top_item_title_guanggao);
        frameLayout = (FrameLayout) findViewById(R.id.fl_top_item_relativeLayout);
        rlAdsLayout = (RelativeLayout) findViewById(R.id.rl_adsLayout);

    }

    /**
     * 提供给页面使用的方法，用于将数据写入到类中
     * 
     * @param advertisements
     */
    public void setAdvertisements(List<AdvertModel> advertisements) {
        this.advertisements = advertisements;
    }

    /**
     * 接口回调
     * 
     * @param mInterface
     */
    public void setAdvertisementOnclik(AdvertisementOnclik mInterface) {
        this.mInterface = mInterface;
    }

    public void setOnPageChangeListener() {
        // A new list of ads replaces the pages, titles and points of an earlier one.
        img_pageViews.clear();
        textviews.clear();
        group.removeAllViews();
        awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
        Img_viewPager.setAdapter(awesomePagerAdapter);

        Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Img_viewPager.setCurrentItem(position);

                // pageView is created in notifyDataSetChanged, the same call that adds pages, so a
                // page can be selected only after pageView exists.
                pageView.setPageIndex(position);
                // textviews and img_pageViews are appended in step, so the page position is also the
                // title index.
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
     * Appends one page and one title per ad, and a PointPageView to group, after those left by
     * setOnPageChangeListener, which empties them. A null or empty result only hides the default image.
     */
    public void notifyDataSetChanged(List<AdvertModel> result) {
        // A null or empty list adds no pages, and the code falls through to hide the default
        // image.
        if (result == null || result.size() == 0) {

        } else {

            int index = 0;
            for (AdvertModel am : result) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                textviews.add(am.getTitle());
                // The first ad's title is set directly, because other titles are set only by the
                // page listener.
                if (index == 0) {
                    title.setText(am.getTitle());
                }

                // The click callback gets this view, so it can read the ad id back through getTag.
                imageView.setTag(Integer.valueOf(am.getImageid())); // 广告ID
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The describes field takes priority as the large image source, and the image path
                // is used only when it is null.
                String imgString = am.getDescribes(); // 高清大图用describes字段
                if (null == imgString) {
                    imgString = am.getImagePath();
                }

                // When settingSystem is null, no image or placeholder is set, so the page stays
                // empty.
                if (null != BaseApplication.settingSystem) {
                    // 如果只在wifi情况下加载图片 
                    if (BaseApplication.settingSystem.isWifiLoadImage()) {
                        // 是wifi则加载图片 
                        if(SystemUtil.isWifi(context)) {
                            Log.i(TAG, "wifi加载图片");
                            SystemUtil.initImages(context, imgString, imageView, mAsyncImageLoader,
                                    "images/infor/", R.drawable.default_activity);
                        } else {
                            // 不是wifi则不加载图片 
                            Log.i(TAG, "不是wifi，不加载图片");
                            imageView.setImageResource(R.drawable.default_activity); // 不耗流量的默认图片 
                        }
                    } else {
                        // 在所有网络情况下都加载图片 
                        Log.i(TAG, "所有网络可以加载图片");
                        SystemUtil.initImages(context, imgString, imageView, mAsyncImageLoader,
                                "images/infor/", R.drawable.default_activity);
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
                imageView.setOnTouchListener(new OnTouchListener() {
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Calls FuViewPager.setTouchIntercept(false) on each press, then returns
                        // false, so the touch is not consumed and the click listener still runs.
                        if(event.getAction()==MotionEvent.ACTION_DOWN) {
                            FuViewPager.setTouchIntercept(false);
                        }
                        
                        return false;
                    }
                });
                img_pageViews.add(imageView);
                index++;
            }
            // With a single ad, the point container is hidden because there is nothing to swipe
            // to.
            if(result.size() == 1) {
                frameLayout.setVisibility(View.GONE); // 只有一个广告就隐藏点容器 
            }
            pageView = new PointPageView(context);
            // Fixed width of 100 px, with height wrapping the points.
            pageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    100, RelativeLayout.LayoutParams.WRAP_CONTENT));

            // One point per ad; the first is selected to match page 0.
            pageView.setPageSize(result.size());
            pageView.setPageIndex(0);
            pageView.setPointSize(context.getResources().getDimensionPixelSize(
                    R.dimen.point_page_default_size));
            pageView.setSelectPointSize(context.getResources()
                    .getDimensionPixelSize(R.dimen.point_page_select_size));
            pageView.setColor(Color.GRAY);

            group.addView(pageView);

            // Refreshes the pager with the pages just appended.
            awesomePagerAdapter.notifyDataSetChanged();
        }
        defaultImgView.setVisibility(View.GONE); // 设置数据后，隐藏默认图 
    }

    /**
     * 设置广告的高度 
     */
    public void setAdvertisementHeight(int height) {
        // Replaces the old layout params with new ones, so any rules set on the old params are
        // dropped.
        rlAdsLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                height));
    }
    
    /**
     * Implemented by the host page; receives the tapped image view.
     */
    public interface AdvertisementOnclik {
        void setAdvertisement(View v);
    }

}
