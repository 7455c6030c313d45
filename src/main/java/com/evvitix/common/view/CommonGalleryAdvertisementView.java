/*
 * Shows a list of advert models in a custom gallery with a row of indicator dots under it, all
 * inflated from one layout into this LinearLayout. init builds the adapter from the list held at
 * that moment and wires selection and click listeners. setPageView must then create the dots,
 * because the selection listener indexes the dot array it fills. A selected position is reduced
 * modulo the list size to choose the lit dot. A click passes the clicked view's tag, parsed as an
 * int, to the callback.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.common.adapter.AdvertImageAdapter;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * Gallery相册自定义类
 */
public class CommonGalleryAdvertisementView extends LinearLayout {

	/**
	 * Loading placeholder from the layout; hideloadImageView removes it from layout with GONE.
	 */
	private ImageView loadImageView;

    // 自定义Gallery
    private CommonDetialGalleryView gallery;

    // 对应下面白点
    private ImageView imageViews[];
    private ImageView imageView;
    private LinearLayout.LayoutParams layoutParams;

    private Context mContext;
    private AdvertImageAdapter imageAdapter;
    // 记录图片id
    private List<AdvertModel> activities;
    
    /**
     * Click callback, set only by the three-argument constructor.
     */
    private GalleryItemOnclik galleryItemOnclik;

    /**
     * 构造方法
     * 
     * @param context
     * @param myImageIds
     */
    public CommonGalleryAdvertisementView(Context context, List<AdvertModel> myImageIds,GalleryItemOnclik galleryItemOnclik) {
        super(context);
        this.mContext = context;
        this.activities = myImageIds;
        this.galleryItemOnclik = galleryItemOnclik;
        init();
    }

    /**
     * Inflation constructor: activities stays null here, so the adapter gets no list and
     * setPageView returns without building dots.
     */
    public CommonGalleryAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {

        LayoutInflater.from(mContext).inflate(
                R.layout.common_gallery_advertisement, this, true);

        gallery = (CommonDetialGalleryView) findViewById(R.id.common_gallery);
        imageAdapter = new AdvertImageAdapter(mContext,activities);
        loadImageView = (ImageView)findViewById(R.id.iv_common_gallery_loadimg);
        gallery.setAdapter(imageAdapter);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos,
                    long id) {
                if (activities == null || activities.size() == 0) {
                    return;
                }
                // Gallery positions can run past the list size; the modulo maps them back, e.g.
                // position 7 with 3 adverts lights dot 1.
                int selected = pos % activities.size();
                // Lights the selected dot and gives every other dot the default drawable;
                // imageViews must already hold one dot per advert.
                for (int i = 0; i < imageViews.length; i++) {

                    imageViews[selected].setBackgroundResource(R.drawable.page_select_h);
                    if (selected != i) {
                        imageViews[i].setBackgroundResource(R.drawable.page_def_n);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is read as text and parsed to an int, so each item view's tag must print
				// as a decimal number or parseInt throws NumberFormatException.
				Log.i("CommonGalleryAdvertisementView", "TAG值"+view.getTag().toString());
				galleryItemOnclik.setOnItemClickListener(view ,Integer.parseInt(view.getTag().toString()));
			}
		});

    }

    public void hideloadImageView() {
    	loadImageView.setVisibility(View.GONE);
    }
    
    /**
     * Creates one dot per advert in the viewGroup container, the first one lit; existing children
     * are not removed, so a second call appends another set.
     */
    public void setPageView() {
    	
    	if (activities == null || activities.size() == 0) {
            return;
        }
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        imageViews = new ImageView[activities.size()];

        // Dot width, height and side margin, converted by SystemUtil.dip2px from 10, 2 and 2.
        int dotWidth = SystemUtil.dip2px(mContext, 10.0f);
		int dotHeight = SystemUtil.dip2px(mContext, 2.0f);
		int dotMargin =SystemUtil.dip2px(mContext, 2.0f);
		
		for (int i = 0; i < activities.size(); i++) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LayoutParams(dotWidth, dotHeight));
            // getLayoutParams returns the params object set on the line above, so setMargins
            // changes that dot's spacing.
            layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(dotMargin, 0, dotMargin, 0);

            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i]
                        .setBackgroundResource(R.drawable.page_select_h);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_def_n);
            }

            viewGroup.addView(imageViews[i]);
        }
    }

    public void notifyDataSetChanged() {
    	imageAdapter.notifyDataSetChanged();
    	// Selects position 540; the selection listener takes it modulo the list size, so with four
    	// adverts 540 % 4 = 0 lights the first dot.
    	gallery.setSelection(180 * 3);
    	
    }

    public void hideTextViewIntroduce() {
    }

    /**
     * Gallery Item 点击事件
     */
    public interface GalleryItemOnclik{
    	/**
    	 * Receives the clicked view and the number parsed from its tag, not the gallery position.
    	 */
    	public void setOnItemClickListener(View v, int position);
    }
}
