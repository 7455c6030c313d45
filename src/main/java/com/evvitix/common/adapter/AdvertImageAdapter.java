/*
 * Feeds a Gallery with advert slides that appear to repeat without end. getCount reports
 * Integer.MAX_VALUE whenever there is at least one advert, and getView maps each position back
 * into the list with a modulo. Each slide shows the advert's title and a rounded image loaded
 * through AsyncImageLoader from the advert's describes field. A default picture is shown while
 * nothing is cached, and each slide is sized to the screen width minus a dimension resource.
 */
package com.evvitix.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * 广告滑动条adapter
 * 
 */
public class AdvertImageAdapter extends BaseAdapter {
	private static final String TAG = "AdvertImageAdapter";
	int mGalleryItemBackground;
	private Context myContext;
	private List<AdvertModel> adverts;
	/**
	 * Prefix of the local cache path; initImages appends the last segment of each image URL to it.
	 */
	private String localFilePath;

	public AdvertImageAdapter(Context c, List<AdvertModel> img) {
		this.localFilePath = "images/infor/";
		myContext = c;
		adverts = img;
		mAsyncImageLoader = new AsyncImageLoader(myContext);
		inflater = LayoutInflater.from(myContext);
	}

	/**
	 * A null or empty list yields 0, so getView is never asked for a row and never computes a
	 * modulo by zero; otherwise the huge count lets the Gallery keep scrolling.
	 */
	public int getCount() {
		return (adverts == null || adverts.size() == 0) ? 0
				: Integer.MAX_VALUE;// 返回值最大是int的最大值
	}

	/**
	 * Returns the raw position, not an AdvertModel, and that position can be far beyond the list
	 * size.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with 3 adverts, position 7 gives 7 % 3 = 1, the second advert.
		AdvertModel advert = adverts.get(position % adverts.size()); // 一种简单的重复技术：参数对数组长度求余数
		// index counts getView calls and wraps back to 0 once it reaches the list size; it only
		// feeds the log line below and is not tied to position.
		if (index == adverts.size()) {
			index = 0;
		}
		AdvertMoue advertMoue;
		if (null == convertView) {
			advertMoue = new AdvertMoue();
			convertView = this.inflater.inflate(
					R.layout.comon_advert_imagea_dapter_item, null);
			advertMoue.titleGuanggao = (TextView) convertView
					.findViewById(R.id.txt_top_item_title_guanggao);
			advertMoue.introduceImg = (ImageView) convertView
					.findViewById(R.id.iv_common_ads_item_introduce_Img);
			convertView.setTag(advertMoue);
		} else {
			advertMoue = (AdvertMoue) convertView.getTag();
		}

		advertMoue.titleGuanggao.setText(advert.getTitle());
		advertMoue.introduceImg.setPadding(2, 2, 2, 2);
		initImages(advert.getDescribes(), advertMoue.introduceImg);

		Log.i("asd", "第" + (index + 1) + "张");
		// From here on the view's tag holds the advert's image id instead of the holder stored
		// above.
		convertView.setTag(advert.getImageid());
		advertMoue.introduceImg.setScaleType(ImageView.ScaleType.FIT_XY);

		WindowManager wm = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Width is the screen width minus R.dimen.ads_width, and height wraps the content; e.g. a
		// 720 px screen and a 40 px dimension give 680 px.
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width
				- myContext.getResources().getDimensionPixelSize(
						R.dimen.ads_width), Gallery.LayoutParams.WRAP_CONTENT);
		Log.i(TAG, "手机分辨率为:宽" + wm.getDefaultDisplay().getWidth() + "*高"
				+ wm.getDefaultDisplay().getHeight());
		convertView.setLayoutParams(layoutParams);
		index++;
		return convertView;
	}

	private AsyncImageLoader mAsyncImageLoader;
	private LayoutInflater inflater;
	private int index;

	final class AdvertMoue {
		TextView titleGuanggao;
		ImageView introduceImg;
	}

	/**
	 * The cache path keeps only the text after the last "/", so "a/b/pic.jpg" maps to
	 * "images/infor/pic.jpg". A cached drawable is returned and applied at once. Otherwise the
	 * callback applies the same scale type, border and rounded corners once the load finishes.
	 */
	private Drawable initImages(String imageUrl, final ImageView imageview) {
		Drawable cacheDrawable = mAsyncImageLoader.loadDrawable(imageUrl,
				localFilePath
						+ imageUrl.substring(imageUrl.lastIndexOf("/") + 1),
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						if (imageview != null) {
							imageview.setScaleType(ImageView.ScaleType.FIT_XY);
							imageview.setBackgroundResource(R.drawable.bg_border);
							imageview.setImageBitmap(SystemUtil.toRoundCorner(imageDrawable));
						}
					}
				}, null);
		// With no cached drawable, the rounded default picture stays in place until the callback
		// replaces it.
		if (cacheDrawable == null) {
			imageview.setImageBitmap(SystemUtil.toRoundCorner(myContext.getResources().getDrawable(
					R.drawable.default_activity)));
		} else {
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setBackgroundResource(R.drawable.bg_border);
			imageview.setImageBitmap(SystemUtil.toRoundCorner(cacheDrawable));
		}
		return cacheDrawable;
	}

}
