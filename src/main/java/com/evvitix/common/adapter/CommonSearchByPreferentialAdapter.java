/*
 * Binds Preferential offers to ListView rows with an image, shop name, address, distance, offer
 * name and a recommended marker. The caller supplies the row layout and an array of six view ids
 * in that order. A null list entry produces a blank plain View instead of a row. Images follow the
 * same wifi-only rule as the other search adapters.
 */
package com.evvitix.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.common.BaseApplication;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * 通过优惠搜索首页 adapter
 * 
 * 
 */
public class CommonSearchByPreferentialAdapter extends BaseAdapter {
	private static final String TAG = "CommonSearchByBrandAdapter";

	private List<Preferential> preferentials = null;
	private Context mContext;
	private LayoutInflater inflater;
	private AsyncImageLoader mAsyncImageLoader;
	private ListView mListView;
	private int layoutId;
	private int[] viewId;

	public CommonSearchByPreferentialAdapter(Context mContext,
			List<Preferential> preferentials, ListView listView, int layoutId,
			int[] viewId) {
		this.mContext = mContext;
		this.preferentials = preferentials;
		this.mListView = listView;
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		inflater = LayoutInflater.from(mContext);
		this.layoutId = layoutId;
		this.viewId = viewId;
	}

	@Override
	public int getCount() {
		// preferentials must be non-null; null entries are allowed and handled in getView.
		return preferentials.size();
	}

	@Override
	public Object getItem(int index) {
		return preferentials.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// view stays null when the list entry is null; that position gets an empty view.
		View view = null;
		Preferential preferential = this.preferentials.get(index);
		if (preferential != null) {
			PreItem preItem;
			// A tagless convertView is re-inflated too. This covers the blank View returned for a
			// null entry being recycled into a position that has data.
			if (convertView == null || convertView.getTag() == null) {
				preItem = new PreItem();
				convertView = inflater.inflate(layoutId, null);
				preItem.imgPreferential = (ImageView) convertView
						.findViewById(viewId[0]);
				preItem.tvshopName = (TextView) convertView.findViewById(viewId[1]);
				preItem.mapcontent = (TextView) convertView.findViewById(viewId[2]);
				preItem.tvdistance = (TextView) convertView.findViewById(viewId[3]);
				preItem.item_txtPreferentialContext = (TextView) convertView
						.findViewById(viewId[4]);

				// viewId needs at least six entries in the order image, shop name, address,
				// distance, offer name, marker.
				preItem.imgIsStick = (ImageView) convertView.findViewById(viewId[5]);
				convertView.setTag(preItem);
			} else {
				preItem = (PreItem) convertView.getTag();
			}

			preItem.tvshopName.setText(preferential.getShopName());
			preItem.mapcontent.setText(preferential.getAddress());
			Log.i("PreferentialAdapter",
					String.valueOf(preferential.getDistanceString()));
			// The distance view is hidden only when the string is non-null and exactly empty; a
			// null distance keeps it visible with a null text.
			if (preferential.getDistanceString() != null && preferential.getDistanceString().equals(""))preItem.tvdistance.setVisibility(View.GONE);
			else {
				preItem.tvdistance.setVisibility(View.VISIBLE);
				preItem.tvdistance.setText(preferential.getDistanceString());
			}
			preItem.item_txtPreferentialContext.setText(preferential.getName());
			// getIsRecommand must be non-null; every value other than "false" shows the marker.
			if (preferential.getIsRecommand().equals("false")) {
				preItem.imgIsStick.setVisibility(View.GONE);
			} else {
				preItem.imgIsStick.setVisibility(View.VISIBLE);
			}
			/**************加载图片**********************/
			String imgString = preferential.getImgUrl();
			// Images load on any network when the wifi-only setting is off, and only on wifi when
			// it is on. Otherwise the placeholder is shown and the tag cleared.
			if(BaseApplication.settingSystem.isWifiLoadImage()){
				if(SystemUtil.isWifi(mContext)){
					Log.i(TAG, "wifi加载图片");
					setImage(imgString, preItem.imgPreferential);
				}else{
					Log.i(TAG, "不是wifi，不加载图片");
					preItem.imgPreferential.setImageResource(R.drawable.default_activity);
					preItem.imgPreferential.setTag("");
				}
			}else{
				Log.i(TAG, "所有网络可以加载图片");
				setImage(imgString, preItem.imgPreferential);
			}
			view = convertView;
		}
		// Null entries get a fresh empty View with no tag, which the reuse check above then
		// refuses to treat as a holder.
		return view != null ? view : new View(mContext);
	}

	/**
	 * A null or empty URL shows the placeholder with an empty tag; otherwise SystemUtil.setImage
	 * loads it through the shared loader and the list view.
	 */
	void setImage(String imgUrl, ImageView img) {
		if ((imgUrl == null) || (imgUrl.length() == 0)) {
			img.setImageResource(R.drawable.default_activity);
			img.setTag("");
		} else {
			SystemUtil.setImage(R.drawable.default_activity, img, imgUrl,
					"images/infor/", mAsyncImageLoader, true, mListView, null);
		}
	}

	/**
	 * Holder stored in each row's tag so child views are looked up only on inflate.
	 */
	final class PreItem {
		private ImageView imgPreferential;
		private ImageView imgIsStick;
		private TextView tvshopName;
		private TextView mapcontent;
		private TextView tvdistance;
		private TextView item_txtPreferentialContext;
	}

}
