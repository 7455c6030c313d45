/*
 * Hosts a pager of child fragments with one radio button per tab title and an underline image that
 * slides under the chosen tab. Titles and pages come from the constructor or, after recreation,
 * from saved state through CommonTabFragment's static savePages and restorePages. onCreateView
 * reads the screen width, splits it evenly among the pages for button and underline widths, and
 * derives the slide distance per tab. A page swipe and a button click both go through
 * Animationchange, which animates the underline from the current tab to the new one and moves the
 * pager.
 */
package com.evvitix.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.common.adapter.CommonFragentPagerAdapter;
import com.evvitix.commonutil.R;

import java.util.List;

@Deprecated
@SuppressLint("ValidFragment")
public class CommonNewTabFragment extends Fragment implements View.OnClickListener {
	/**
	 * Extra image placed inside bottom_layout during onCreateView.
	 */
	ImageView img;

	/**
	 * Pixels the underline moves per tab, computed at the end of onCreateView as 2 × offset +
	 * bmpW.
	 */
	private int one;

	/**
	 * Left inset that centres the underline bitmap within one tab's width.
	 */
	private int offset = 0;

	private int bmpW;

	/**
	 * Tab the underline currently sits under; each slide starts from here.
	 */
	private int currIndex = 0;

	private int windowWidth;

	/**
	 * Width of each tab button and of the underline view: screen width divided by the page count,
	 * left at 0 with no pages.
	 */
	private int radiowidth;

	private Context context;

	RelativeLayout bottom_layout;

	private RadioGroup radioGroup;

	private List<String> tabStrings;

	List<Fragment> fragmentList ;
	
	/**
	 * For the framework when it recreates the fragment; onCreate restores the titles and pages.
	 */
	public CommonNewTabFragment() {
	}

	/**
	 * Titles and pages arrive through this constructor. No arguments Bundle is used.
	 */
	@SuppressLint("ValidFragment")
	public CommonNewTabFragment(List<String> tabStrings, List<Fragment> fragmentList) {
		this.tabStrings = tabStrings;
		this.fragmentList = fragmentList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the framework: titles and pages come back from the saved state.
		if (savedInstanceState != null) {
			tabStrings = savedInstanceState.getStringArrayList("tabStrings");
			fragmentList = CommonTabFragment.restorePages(getActivity(), savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		CommonTabFragment.savePages(outState, tabStrings, fragmentList);
	}

	private FuViewPager viewPager;

	TextView tv_bar_news, tv_bar_sport, tv_bar_play;

	private ImageView line_below_button;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("info", "onCreateView()被执行");
		context = this.getActivity().getApplicationContext();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Full display width in pixels; every tab width below is a share of it.
		windowWidth = wm.getDefaultDisplay().getWidth();

		View homeView = inflater.inflate(R.layout.common_newtabfragment,
				container, false);
		tv_bar_news = (TextView) homeView.findViewById(R.id.tv_title_bar_news);
		tv_bar_sport = (TextView) homeView.findViewById(R.id.tv_title_bar_sport);
		tv_bar_play = (TextView) homeView.findViewById(R.id.tv_title_bar_play);
		line_below_button = (ImageView) homeView
				.findViewById(R.id.line_below_button);
		radioGroup = (RadioGroup) homeView.findViewById(R.id.main_radio);
		viewPager = (FuViewPager) homeView.findViewById(R.id.vPager);
		img = new ImageView(context);
		// The layout has no bottom layout of its own, so img gets one here.
		bottom_layout = new RelativeLayout(context);
		bottom_layout.addView(img);
		// initImageView reads windowWidth and line_below_button, so it must follow both
		// assignments above; it divides by fragmentList.size(), so it needs a non-empty page list.
		initImageView();

		// 给viewPager设置适配器
		viewPager.setAdapter(new CommonFragentPagerAdapter(this.getActivity()
				.getSupportFragmentManager(), fragmentList));
		// 给ViewPager设置滑动监听事件
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		if(fragmentList != null && fragmentList.size() != 0){
			// Integer division, e.g. 1080 px over 3 pages gives 360 px per tab.
			radiowidth = windowWidth / fragmentList.size();
		}
		line_below_button.setLayoutParams(new LinearLayout.LayoutParams(radiowidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		if(tabStrings != null && tabStrings.size() != 0){
			for (int i = 0; i < tabStrings.size(); i++) {
				// Each button keeps its title as tag; onClick finds the tab by matching that tag,
				// so with duplicate titles every matching index is animated in turn and the last
				// one wins.
				RadioButton bottomButton=new RadioButton(context, null, R.style.main_tab_bottom);
		    	ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(radiowidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		    	bottomButton.setLayoutParams(params);
		    	bottomButton.setTag(tabStrings.get(i));
		    	bottomButton.setGravity(Gravity.CENTER);
		    	bottomButton.setText(tabStrings.get(i));
		    	bottomButton.setOnClickListener(this);
		    	radioGroup.addView(bottomButton);
			}
		}

		// Slide step equals one tab width up to rounding, e.g. a 360 px tab and a 120 px bitmap
		// give offset 120 and one = 2 × 120 + 120 = 360.
		one = offset * 2 + bmpW;

		return homeView;
	}

	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		

		@Override
		public void onPageSelected(int position) {
			Log.e("info", "arg0 is:" + position + "  currIndex is:" + currIndex);
			// Swiping also ends in Animationchange, which calls setCurrentItem for the page
			// already shown.
			Animationchange(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * 初始化ImageView，用于实现滑动的图片
	 */
	private void initImageView() {
		// The bitmap is decoded only to read its width in pixels.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.comon_chage).getWidth();// 获取图片的宽度
		// E.g. width 1080, three pages and a 120 px bitmap give (360 − 120) / 2 = 120.
		offset = (windowWidth / fragmentList.size() - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 图片移动至居中
		line_below_button.setImageMatrix(matrix);// 设置动画初始位置

	}

	public void Animationchange(int index) {
		// Moves from the old tab's X (one × currIndex) to the new tab's X, e.g. step 360 from tab
		// 0 to tab 2 goes 0 → 720; currIndex is updated right after, and fillAfter keeps the
		// underline where the next slide starts.
		Animation animation = new TranslateAnimation(one * currIndex,
				one * index, 0, 0);
		currIndex = index;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		line_below_button.startAnimation(animation);
		
		viewPager.setCurrentItem(index);// 切换当前显示的页卡

	}

	@Override
	public void onClick(View v) {
		// The tag is the tab title set in onCreateView.
		String tabTitle=(String)v.getTag();
		for (int i = 0; i < tabStrings.size(); i++) {
			if(tabTitle.equals(tabStrings.get(i))){
				Animationchange(i);
			}
		}
	}
	
	public List<Fragment> getFragmentList() {
		
		return this.fragmentList;
	}
	
	public ViewPager getViewPager() {
		return this.viewPager;
	}
}
