/*
 * Hosts a pager of child fragments with a row of radio buttons, one per tab title, and an
 * underline pinned to the bottom that slides under the selected tab. Titles and pages arrive
 * through the constructor; on recreation onCreate rebuilds them from what onSaveInstanceState
 * stored, and the static savePages and restorePages helpers are also used by CommonNewTabFragment.
 * onCreateView measures the screen, gives each tab an equal share of its width, creates the
 * buttons and computes the per-tab slide distance. Button clicks and page swipes both reach
 * Animationchange, which slides the underline and switches the pager page.
 */
package com.evvitix.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evvitix.common.adapter.CommonFragentPagerAdapter;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CommonTabFragment extends Fragment implements View.OnClickListener {

	/**
	 * Per-tab slide distance in pixels, set as 2 × offset + bmpW once onCreateView has run.
	 */
	private int one;

	/**
	 * Inset that centres the underline bitmap inside one tab.
	 */
	private int offset = 0;

	private int bmpW;

	/**
	 * Index the underline sits under; the next animation starts from it.
	 */
	private int currIndex = 0;

	private int windowWidth;

	/**
	 * Equal share of the screen width for each tab; stays 0 when there are no pages.
	 */
	private int radiowidth;

	private Context context;

	private RadioGroup radioGroup;

	private List<String> tabStrings;

	List<Fragment> fragmentList;

	/**
	 * For the framework when it recreates the fragment; onCreate restores the titles and pages.
	 */
	public CommonTabFragment() {
	}

	/**
	 * Titles and pages arrive through this constructor. No arguments Bundle is used.
	 */
	public CommonTabFragment(List<String> tabStrings, List<Fragment> fragmentList) {
		this.tabStrings = tabStrings;
		this.fragmentList = fragmentList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the framework: titles and pages come back from the saved state.
		if (savedInstanceState != null) {
			// Key matches the one written by savePages.
			tabStrings = savedInstanceState.getStringArrayList("tabStrings");
			fragmentList = restorePages(getActivity(), savedInstanceState);
		}
	}

	/** The pages saved by savePages, each made again from its class and arguments. */
	static List<Fragment> restorePages(Context context, Bundle savedInstanceState) {
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// Names come back in saved order; the arguments key uses the list size before each add, so
		// the i-th name pairs with "arguments" + i as written by savePages.
		for (String name : savedInstanceState.getStringArrayList("fragments")) {
			// Fragment.instantiate creates the named class through its no-argument constructor and
			// attaches the bundle as arguments; a page saved without arguments gets a null bundle.
			fragmentList.add(Fragment.instantiate(context, name,
					savedInstanceState.getBundle("arguments" + fragmentList.size())));
		}
		return fragmentList;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savePages(outState, tabStrings, fragmentList);
	}

	/** Keeps the tab titles, and each page's class and arguments, in the saved state. */
	static void savePages(Bundle outState, List<String> tabStrings, List<Fragment> fragmentList) {
		// Bundle stores string lists as ArrayList, hence the copy; tabStrings and fragmentList
		// must be non-null here.
		outState.putStringArrayList("tabStrings", new ArrayList<String>(tabStrings));
		ArrayList<String> names = new ArrayList<String>();
		for (Fragment fragment : fragmentList) {
			// The key is taken before names.add, so page i's arguments go under "arguments" + i;
			// only class name and arguments are kept, not any other field state of the page.
			outState.putBundle("arguments" + names.size(), fragment.getArguments());
			names.add(fragment.getClass().getName());
		}
		outState.putStringArrayList("fragments", names);
	}

	private FuViewPager viewPager;

	private ImageView line_below_button;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("info", "onCreateView()被执行");
		context = this.getActivity().getApplicationContext();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowWidth = wm.getDefaultDisplay().getWidth();

		View homeView = inflater.inflate(R.layout.common_tabfragment,
				container, false);
		line_below_button = (ImageView) homeView
				.findViewById(R.id.line_below_button);
		radioGroup = (RadioGroup) homeView.findViewById(R.id.main_radio);
		viewPager = (FuViewPager) homeView.findViewById(R.id.vPager);

		// Needs windowWidth and line_below_button set above, and a non-empty fragmentList because
		// it divides by its size.
		initImageView();

		// 给viewPager设置适配器
		viewPager.setAdapter(new CommonFragentPagerAdapter(this.getActivity()
				.getSupportFragmentManager(), fragmentList));
		// 给ViewPager设置滑动监听事件
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		if (fragmentList != null && fragmentList.size() != 0) {
			// E.g. 1080 px screen and 4 pages give 270 px per tab.
			radiowidth = windowWidth / fragmentList.size();
		}
		// The underline is one tab wide and held to the bottom of its RelativeLayout parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(radiowidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		line_below_button.setLayoutParams(layoutParams);

		if (tabStrings != null && tabStrings.size() != 0) {
			for (int i = 0; i < tabStrings.size(); i++) {
				RadioButton bottomButton = new RadioButton(context, null,
						R.style.main_tab_bottom);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(radiowidth,
						ViewGroup.LayoutParams.MATCH_PARENT);
				bottomButton.setLayoutParams(params);
				// The title doubles as the tag that onClick matches against tabStrings.
				bottomButton.setTag(tabStrings.get(i));
				bottomButton.setGravity(Gravity.CENTER);
				bottomButton.setText(tabStrings.get(i));
				bottomButton.setTextColor(Color.BLACK);
				// getDimensionPixelSize returns pixels while setTextSize(float) reads its argument
				// as sp, so the text size is that pixel count taken in sp.
				bottomButton.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_RadioButtonSize));
				bottomButton.setOnClickListener(this);
				radioGroup.addView(bottomButton);
			}
		}

		one = offset * 2 + bmpW;

		return homeView;
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			Log.e("info", "arg0 is:" + position + "  currIndex is:" + currIndex);

			// Finds the title index equal to the page position and slides to it; a position at or
			// past the title count changes nothing.
			for (int i = 0; i < tabStrings.size(); i++) {
				radioGroup.getChildAt(i);
				if (i == position) {
					Animationchange(i);
					radioGroup.getChildAt(i);
				}
			}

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
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.comon_chage).getWidth();// 获取图片的宽度
		// E.g. 1080 px, three pages and a 120 px bitmap give (360 − 120) / 2 = 120.
		offset = (windowWidth / fragmentList.size() - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 图片移动至居中
		line_below_button.setImageMatrix(matrix);// 设置动画初始位置

	}

	public void Animationchange(int index) {
		// Slides from one × currIndex to one × index, e.g. step 270 from tab 1 to tab 3 goes 270 →
		// 810; fillAfter keeps the underline at the end point, which becomes the next start once
		// currIndex is updated.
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
		// With duplicate titles every matching index is animated in turn and the last one is left
		// selected.
		String tabTitle = (String) v.getTag();
		for (int i = 0; i < tabStrings.size(); i++) {
			radioGroup.getChildAt(i);
			if (tabTitle.equals(tabStrings.get(i))) {
				Animationchange(i);
				radioGroup.getChildAt(i);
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
