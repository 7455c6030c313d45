/*
 * Adapter for a list of Preferential offers. Each row shows the offer image, shop name, address,
 * distance, offer name and a recommended marker. Image loading follows the app setting: with
 * wifi-only loading on and no wifi, a default image is shown instead of fetching. Rows reuse
 * inflated views through a PreItem holder kept in the view tag.
 */
package com.evvitix.childmain.preferential.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PreferentialAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private AsyncImageLoader mAsyncImageLoader;
	private List<Preferential> preferentials;
	private Context mContext;
	private static final String TAG = "PreferentialAdapter";

	public PreferentialAdapter(Context context, List<Preferential> dataList) {
		// A null list is swapped for an empty one, so getCount returns 0 instead of dereferencing
		// null.
		if (dataList == null) {

			dataList = new ArrayList<Preferential>();
		}
		preferentials = dataList;
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		mAsyncImageLoader = new AsyncImageLoader(context);
	}

	public int getCount() {

		return preferentials.size();
	}

	public Object getItem(int position) {

		return preferentials.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final PreItem preItem;
		Preferential preferential = preferentials.get(position);
		// A null entry skips binding, and getView returns null for that position.
		if (preferential != null) {
			if (convertView == null) {
				preItem = new PreItem();
				convertView = layoutInflater.inflate(
						R.layout.preferential_main_grid_item, null);
				preItem.imgPreferential = (ImageView) convertView
						.findViewById(R.id.preferential_item_ImgPreferential);
				preItem.tvshopName = (TextView) convertView
						.findViewById(R.id.tv_preferential_item_tvshopName);
				preItem.mapcontent = (TextView) convertView
						.findViewById(R.id.preferential_item_txt_mapcontent);
				preItem.tvdistance = (TextView) convertView
						.findViewById(R.id.preferential_item_tvdistance);
				preItem.item_txtPreferentialContext = (TextView) convertView
						.findViewById(R.id.preferential_item_txtPreferentialContext);
                preItem.imgIsStick=(ImageView) convertView.findViewById(R.id.preferential_detail_isStick);
				convertView.setTag(preItem);
			} else {
				preItem = (PreItem) convertView.getTag();
			}
			String imageUrl = preferential.getImgUrl();
			// There are three outcomes. With the setting off, images load on any network. With it
			// on, they load over wifi, and without wifi the row shows default_activity. Loading
			// goes through initImages with the shared loader, the images/infor/ folder and
			// default_activity as the fallback.
			if (BaseApplication.settingSystem.isWifiLoadImage()) {
				if (SystemUtil.isWifi(mContext)) {
					Log.i(TAG, "wifi加载图片");
					SystemUtil.initImages(mContext, imageUrl,
							preItem.imgPreferential, mAsyncImageLoader,
							"images/infor/", R.drawable.default_activity);

				} else {
					Log.i(TAG, "不是wifi，不加载图片");
					preItem.imgPreferential
							.setImageResource(R.drawable.default_activity);
					preItem.imgPreferential.setTag("");
				}

			} else {
				Log.i(TAG, "所有网络可以加载图片");
				SystemUtil.initImages(mContext, imageUrl,
						preItem.imgPreferential, mAsyncImageLoader,
						"images/infor/", R.drawable.default_activity);
			}
			preItem.tvshopName.setText(preferential.getShopName());
			preItem.mapcontent.setText(preferential.getAddress());
            Log.i(TAG, "" + preferential.getDistanceString());
			// The distance view is hidden only for an empty string. A null distance takes the else
			// branch and stays visible like any other value; a value such as "1.2km" is shown as
			// is.
			if(preferential.getDistanceString()!=null&&preferential.getDistanceString().equals("")){
				preItem.tvdistance.setVisibility(View.GONE);
			}else{
				preItem.tvdistance.setVisibility(View.VISIBLE);
				preItem.tvdistance.setText(preferential.getDistanceString());
			}
			preItem.item_txtPreferentialContext.setText(preferential.getName());
            // The marker is hidden only for the exact string false; any other value, such as true
            // or False, shows it.
            if(preferential.isRecommand().equals("false")){
            	preItem.imgIsStick.setVisibility(View.GONE);
            }else{
            	preItem.imgIsStick.setVisibility(View.VISIBLE);
            }
			view = convertView;
		}
		return view;
	}

	final class PreItem {
		private ImageView imgPreferential;
		private TextView tvshopName;
		private TextView mapcontent;
		private TextView tvdistance;
		private TextView item_txtPreferentialContext;
		private ImageView imgIsStick;
	}
}
