/*
 * Fills a GridView with brand tiles showing a logo, a name and a distance. The row layout and
 * child view ids come from the caller, and viewId must list the logo, name and distance views in
 * that order. The logo size is fixed in the constructor from the display width. Whether a logo is
 * fetched depends on the global wifi-only setting and the current connection.
 */
package com.evvitix.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * 通过品牌搜索首页 adapter
 * 
 * 
 */
public class CommonSearchByBrandAdapter extends BaseAdapter{
	private static final String TAG = "CommonSearchByBrandAdapter";
	
	private List<Brand> brandList = null;
	private Context mContext;
	private LayoutInflater inflater;
	private int logoWidth = 0;
	private AsyncImageLoader mAsyncImageLoader;
	private GridView mGridView;
	private int layoutId;
	private int[] viewId;
	
	/**
	 * logoWidth is a third of the display width less 20; e.g. a 720 px display gives 240 - 20 =
	 * 220, so logos become 220 by 190 px.
	 */
	public CommonSearchByBrandAdapter(Context mContext, List<Brand> brandList,
			GridView gridView,int layoutId,int[] viewId,Display mDisplay) {
		this.mContext = mContext;
		this.brandList = brandList;
		this.mGridView = gridView;
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		inflater = LayoutInflater.from(mContext);
		this.layoutId = layoutId;
		logoWidth = mDisplay.getWidth() / 3;
		logoWidth -= 20;
		this.viewId = viewId;
	}

	@Override
	public int getCount() {
		// brandList must be non-null; getItem and getView index it directly.
		return brandList.size();
	}

	@Override
	public Object getItem(int index) {
		return brandList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		BrandItem brandItem;
		if(convertView == null){
			brandItem = new BrandItem();
			convertView = inflater.inflate(layoutId, null);
			// viewId needs at least three entries, or an ArrayIndexOutOfBoundsException is thrown
			// on the first inflate.
			brandItem.ivLogo = (ImageView) convertView.findViewById(viewId[0]);
			brandItem.txtStoreName = (TextView) convertView.findViewById(viewId[1]); 
			brandItem.txtJuli = (TextView) convertView.findViewById(viewId[2]);
			// Logo size is set only on inflate. It depends only on logoWidth, which is fixed
			// after construction, so recycled rows already carry it.
			brandItem.ivLogo.setLayoutParams(new RelativeLayout.LayoutParams(logoWidth, logoWidth-30));
			
			convertView.setTag(brandItem);
		}else{
			brandItem = (BrandItem) convertView.getTag();
		}
		
		Brand brand = brandList.get(index);
		brandItem.txtStoreName.setText(brand.getStarName());
		brandItem.txtJuli.setText(brand.getDistanceString());
		/**************加载图片**********************/
		String imgString = brand.getStarLogo();
		// Images load on any network when the wifi-only setting is off, and only on wifi when it
		// is on. Otherwise the placeholder is shown.
		if(BaseApplication.settingSystem.isWifiLoadImage()){
			if(SystemUtil.isWifi(mContext)){
				Log.i(TAG, "wifi加载图片");
				setImage(imgString, brandItem.ivLogo);
			}else{
				Log.i(TAG, "不是wifi，不加载图片");
				brandItem.ivLogo.setImageResource(R.drawable.default_activity);
				// Clearing the tag marks the view as having no pending image for this recycled
				// row.
				brandItem.ivLogo.setTag("");
			}
		}else{
			Log.i(TAG, "所有网络可以加载图片");
			setImage(imgString, brandItem.ivLogo);
		}
		
		return convertView;
	}

	/**
	 * A null or empty URL shows the placeholder with an empty tag; anything else goes to
	 * SystemUtil.setImage with the cache folder and the grid.
	 */
	void setImage(String imgUrl,ImageView img){
		if ((imgUrl == null) || (imgUrl.length() == 0)) {
			img.setImageResource(R.drawable.default_activity);
			img.setTag("");
		} else { 
			SystemUtil.setImage(R.drawable.default_activity, img, 
			imgUrl, "images/infor/", mAsyncImageLoader, true,
			mGridView, null);
		}
	}
	
	/**
	 * Holder cached in each tile's tag so findViewById runs only when a tile is inflated.
	 */
	class BrandItem {
		ImageView ivLogo;
		TextView txtJuli;
		TextView txtStoreName;
	}
}
