package com.evvitix.common.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.FileUtil;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;
import com.evvitix.header.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ShowImagesActivity extends BaseActivity {
	
	public static final String TAG = "ShowImagesActivity";
	
	/**
	 * The images extra must be a string ArrayList and the index extra an int.
	 */
	public static final String KEY_IMAGES = "images";
	public static final String KEY_INDEX  = "index";
	
	private ViewPager viewPager;
	private GuidePageAdapter adapter;
	private ArrayList<View> pageViews;
	private ImageView imageView;
	/**
	 * Dot indicators, one per page, at the same positions as pageViews and images.
	 */
	private ImageView[] imageViews;
	//包裹滑动图片
	private ViewGroup group;
	private ViewGroup layoutTop;

	private List<String> images;
	/**
	 * Per page, the save path pattern ending in ".+"; it stays null for a null or empty URL.
	 */
	private String[] saveImagesUrl;
	/**
	 * The page saveImage copies; onPageSelected updates it.
	 */
	private int currentIndex;
	private int index;
	private LinearLayout.LayoutParams layoutParams;
	
	private AsyncImageLoader mAsyncImageLoader;
	private Context mContext;
	
	private Button back;
	private ImageButton select;//保存图片
	
    CommonTitleBar titleBar;
	
	public ShowImagesActivity(){
		currentIndex = 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_images);
		mContext = getApplicationContext();
		findViews();
		init();
	}
	/**
	 * 获得控件的引用
	 */
	private void findViews() {
		group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pageViews = new ArrayList<View>();
		adapter = new GuidePageAdapter();
		// The adapter starts with an empty pageViews; init fills the list and then calls
		// notifyDataSetChanged.
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		
        titleBar = (CommonTitleBar)this.findViewById(R.id.commonTitleBar);
        titleBar.setTitleText("查看图片");
        titleBar.hideImageButton();
        
        
		back = (Button)findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		select = (ImageButton)findViewById(R.id.title_btn_share);
		// The save button is hidden, and nothing in this class shows it again, though its listener
		// is still attached.
		select.setVisibility(View.GONE);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select.setBackgroundResource(R.drawable.save_down);
				saveImage();
			}
		});
		
	}
	
	/**
	 * 初始化数据
	 */
	@SuppressWarnings("deprecation")
	private void init(){
		select.setBackgroundResource(R.drawable.save_up);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null && bundle.containsKey(KEY_IMAGES)){
			images = bundle.getStringArrayList(KEY_IMAGES);
			if(bundle.containsKey(KEY_INDEX)){
				index = bundle.getInt(KEY_INDEX);
				// An out-of-range index falls back to the first page; without the key, index keeps
				// its default of 0.
				if(index < 0 || index >= images.size()){
					index = 0;
				}
			}

			LayoutInflater inflater = getLayoutInflater();
			// Dots are 5dp squares with 7dp side margins, so their centres sit 5+7+7 = 19dp apart.
			int imvW = SystemUtil.dip2px(mContext, 5);
			int imvH = SystemUtil.dip2px(mContext, 5);
			int nSpan = SystemUtil.dip2px(mContext, 7);
			int nLen = images.size();
			saveImagesUrl = new String[nLen];
			imageViews = new ImageView[nLen];
			// Clearing first keeps a repeated init from duplicating pages and dots.
			pageViews.clear();
			group.removeAllViews();

			for (int i = 0; i < nLen; i++) {
				ViewGroup vgContent = (ViewGroup) inflater.inflate(R.layout.item01, null);
				pageViews.add(vgContent);
				imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(imvW, imvH));
				// getLayoutParams returns the object just set, so setMargins edits the dot's own
				// params.
				layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.setMargins(nSpan, 0, nSpan, 0);
				final ImageView imgContent = (ImageView) vgContent.findViewById(R.id.img_content);
				imgContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.v(TAG, "imageview clicked");
						setTopVisibility();
					}
				});
				
				Drawable d = null;
				String imgUrl = images.get(i);
				// A null or empty URL skips loading, shows the placeholder and leaves
				// saveImagesUrl[i] null.
				if (imgUrl != null && !imgUrl.equals("")) {
					try {
						// E.g. ".../a/photo.png" gives "photo.png".
						String fileName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
						try {
							// Drops the extension, e.g. "images/city/photo.+"; a name with no dot
							// makes substring(0, -1) throw, which leads to the fallback.
							saveImagesUrl[i] = "images/city/" + fileName.substring(0, fileName.lastIndexOf(".")) + ".+";
						} catch (Exception e) {
							e.printStackTrace();
							// Fallback takes the text from the first "5" up to the last slash,
							// e.g. ".../p/5a/b" gives "5a" and the pattern "images/city/5a.+.+". A
							// URL with no "5" throws here, and that exception goes to the outer
							// catch after the finally below has run.
							String temp = imgUrl.substring(imgUrl.indexOf("5"), imgUrl.lastIndexOf("/"));
							fileName  = temp + ".+";
							saveImagesUrl[i] = "images/city/" + fileName + ".+";
						} finally {
							// Runs whether or not the pattern was built, using whatever fileName
							// holds at that point as the cache name.
							d = mAsyncImageLoader.loadDrawable(imgUrl, "images/city/" + fileName,
	   							new AsyncImageLoader.ImageCallback() {
	   								@Override
	   								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
	   									// Replaces the placeholder once a download completes.
	   									imgContent.setImageDrawable(imageDrawable);
	   								}
	   							}, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// d is null when the image is not cached yet or an exception occurred; the
						// callback replaces the placeholder later.
						if (d == null) {
							imgContent.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_activity));
						} else {
							imgContent.setImageDrawable(d);
						}
					}
				} else {
					imgContent.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_activity));
				}
				
				imageViews[i] = imageView;
				if (i == 0) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
				group.addView(imageViews[i]);
			}
			// This must come after pageViews is filled, so that getCount reports the new size
			// before setCurrentItem.
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(index);
		}
	}
	
	private void setTopVisibility(){
	}
	
	private void saveImage() {
		// Copies the current page's saved pattern to a file named after the current millisecond
		// count plus ".jpg".
		if (currentIndex >=0 && currentIndex < images.size()) {
			FileUtil.copySdcardFile(
					mContext, saveImagesUrl[currentIndex], System.currentTimeMillis() + ".jpg");
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		
		public GuidePageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Highlights the selected dot and resets every other one; currentIndex is set to the
			// same position on each pass.
			for (int i = 0; i < imageViews.length; i++) {
				currentIndex = position;
				imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	/**
	 * Serves the views prebuilt in pageViews. instantiateItem returns the view itself as the page
	 * key, which is why isViewFromObject compares by identity, and destroyItem only detaches the
	 * view, so it can be added again later.
	 */
	class GuidePageAdapter extends PagerAdapter {

		public int getCount() {
			return pageViews.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps pages that are
		 * already attached.
		 */
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means the pager saves no adapter state.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

		public void finishUpdate(View container) {
		}
	}
}
