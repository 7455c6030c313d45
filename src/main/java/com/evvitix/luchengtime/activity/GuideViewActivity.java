/*
 * Shows a first-launch guide in a ViewPager with a dot indicator. onCreate counts launches in
 * default shared preferences and, when an earlier launch is recorded, starts IndexActivity and
 * finishes. It then builds image pages and a final confirm page whose button also opens
 * IndexActivity, hands them to the adapter, and lets a page-change listener keep the indicator on
 * the shown page.
 */
package com.evvitix.luchengtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvitix.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.common.view.PointPageView;
import com.evvitix.luchengtime.R;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends Activity {
    private CommonAwesomePagerAdapter awesomePagerAdapter;
    private ViewPager guide_Pager;
    private ImageView[] imageViews;
    private List<View> itemViews;
    private PointPageView pointPageView;
    /**
     * Page drawables are looked up by index; the loop below takes indices 0 to 3.
     */
    private int[] items = {R.drawable.yindao_first, R.drawable.yindao_second, R.drawable.yindao_third, R.drawable.yindao_fourth, R.drawable.yindao_six};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideview);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads 0 when the key has never been written, so the first launch sees 0 and stores 1,
        // and the next launch reads 1.
        int num = preferences.getInt("used_count", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("used_count", num + 1);
        // commit writes synchronously, so the new count is saved before the check below.
        edit.commit();
        // The guide is skipped once the app has been started before
        if (num > 0) {
            Intent intent = new Intent(getApplicationContext(), IndexActivity.class);
            startActivity(intent);
            finish();
        }
        this.itemViews = new ArrayList<>();
        this.imageViews = new ImageView[this.items.length];
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(this.items[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageViews[i] = imageView;
            this.itemViews.add(imageView);
        }
        // Inflated with no parent and appended after the four image views, making it the fifth
        // entry in itemViews.
        ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item06, null);
        this.itemViews.add(item);
        item.findViewById(R.id.btn_confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideViewActivity.this, IndexActivity.class);
                GuideViewActivity.this.startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                GuideViewActivity.this.finish();
            }
        });
        this.guide_Pager = (ViewPager) findViewById(R.id.guidePages);
        this.pointPageView = (PointPageView) findViewById(R.id.ppv_guideview_point);
        this.pointPageView.setColor(Color.GRAY);
        // Five dots match the five entries in itemViews; index 0 marks the first page.
        this.pointPageView.setPageSize(5);
        this.pointPageView.setPageIndex(0);
        this.awesomePagerAdapter = new CommonAwesomePagerAdapter(this.itemViews);
        this.guide_Pager.setAdapter(this.awesomePagerAdapter);
        this.guide_Pager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        GuidePageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // position is the zero-based page index, the same scale as setPageIndex(0) in
            // onCreate.
            GuideViewActivity.this.pointPageView.setPageIndex(position);
        }
    }
}
