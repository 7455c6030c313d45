/*
 * Binds brands to grid cells showing a logo, name and distance, and asks its listener for the next
 * page when cells near the end are drawn. Logos are sized from a third of the display width and
 * fetched only when the Wi-Fi-only setting allows it. isLoad and total together let one request
 * fire per page: the flag is set when a request is made and cleared only after the shared list's
 * size changes, so the caller has to append to the same list it passed in.
 */
package com.evvitix.childmain.brand.adapter;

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

import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.List;

/**
 * 品牌主页九宫格controller
 */
public class BrandMainGridViewAdapter extends BaseAdapter {
	private static final String TAG = "BrandMainGridViewAdapter";
	private LayoutInflater inflater; // 加载xml
	private AsyncImageLoader mAsyncImageLoader; //加载图片
	private Context mContext;
	private List<Brand> brandList = null;
	private GridView mGridView;
	private int screenWidth =  0; // 屏幕宽度的三分之一减去边距
	
	boolean isLoad; // 是否加载； true 为正在加载， false 加载完成
	private int total;      // 上次记录的数据条数；变化时重置 isLoad
	private IGridViewLoadData mListener;
	
	
	public interface IGridViewLoadData {
		public void gridViewLoadData();
	}
	
	public BrandMainGridViewAdapter(Context mContext, List<Brand> brandList, GridView mGridView, Display mDisplay, IGridViewLoadData mListener) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.brandList = brandList;
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		this.mGridView = mGridView;
		// With a 1080-pixel-wide display this is 360 - 20 = 340, and getView makes each logo 340
		// wide and 310 high.
		screenWidth = mDisplay.getWidth() / 3 - 20;
		
		this.mListener = mListener;
		// Starting from the current size means the flag set by the first near-end cell is cleared
		// only once that list has grown.
		total = brandList.size();
	}

	@Override
	public int getCount() {
		return brandList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItem	brandItem = null;
		if(convertView == null){
			brandItem = new BrandItem();
			convertView = inflater.inflate(R.layout.brand_main_grid_item, null);
			
			brandItem.ivLogo = (ImageView) convertView.findViewById(R.id.iv_brand_main_item_logo);
			brandItem.txtStoreName = (TextView) convertView.findViewById(R.id.txt_brand_main_item_storeName);
			brandItem.txtJuli = (TextView) convertView.findViewById(R.id.txt_brand_main_item_juli);
			brandItem.ivLogo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth - 30));
			convertView.setTag(brandItem);
		}else {
			brandItem = (BrandItem) convertView.getTag();
		}
		//数据填充
		Brand brand = brandList.get(position);
		
		brandItem.txtStoreName.setText(brand.getStarName());
		brandItem.txtJuli.setText(brand.getDistanceString()+"");

		String imgString = brand.getStarLogo();
		// When the Wi-Fi-only setting is on and the device is on another network, the default
		// drawable is shown and nothing is fetched.
		if(BaseApplication.settingSystem.isWifiLoadImage()){
			if(SystemUtil.isWifi(mContext)){
				Log.i(TAG, "wifi加载图片");
				setImage(imgString, brandItem.ivLogo);
			}else {
				Log.i(TAG, "不是wifi，不加载图片");
				brandItem.ivLogo.setImageResource(R.drawable.default_activity);
				brandItem.ivLogo.setTag("");
			}
		}else{
			Log.i(TAG, "所有网络可以加载图片");
			setImage(imgString, brandItem.ivLogo);
		}
		
		// With 20 items this fires for positions 16 to 19; with 3 or fewer items any position
		// qualifies, because size - 3 is then at most zero.
		if(position+1 >= (brandList.size()-3) && position+1 <= brandList.size() && !isLoad){
			// 接近底部进行加载分页后面数据
			isLoad = true;
			if(mListener != null){
				Log.i(TAG, "加载");
				mListener.gridViewLoadData();
			}else {
				Log.e(TAG, "IGridViewLoadData 接口  is null");
			}
		}
		
		//数据条数变化后允许再次触发加载
		if(total != brandList.size()){
			this.isLoad = false;
			this.total = brandList.size();
		}
		
		return convertView;
	}
	
	/**
	 * 加载图片，统一处理
	 * @param imgString
	 * @param imageView
	 */
	void setImage(String imgString, ImageView imageView){
		// A null or empty address skips the loader and shows the default picture with an empty
		// tag.
		if(imgString == null || imgString.length() == 0){
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		}else {
			SystemUtil.setImage(R.drawable.default_activity, imageView, imgString, "images/infor/"
					, mAsyncImageLoader, true, mGridView, null);
		}
	}
	
	class BrandItem{
		ImageView ivLogo;
		TextView txtStoreName;
		TextView txtJuli;
	}
}
