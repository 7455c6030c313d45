package com.evvitix.childmain.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.childmain.R;

public class BrandNewsWareListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context mContext;
	
	public BrandNewsWareListAdapter(Context mContext){
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Always 10 rows, whatever data exists; the constructor takes none.
	 */
	public int getCount() {
		return 10;
	}

	public Object getItem(int position) {
		// Returns the position itself, not a data object.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BrandNewsWare	brandPreferential = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.brand_newsware_item, null);
			brandPreferential = new BrandNewsWare();
			brandPreferential.ivLogo = (ImageView) convertView.findViewById(R.id.iv_brand_newsware_item_logo);
			brandPreferential.tvWareName = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_wareName);
			brandPreferential.tvAddress = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_address);
			// tvShopTime is bound to the price id of the layout.
			brandPreferential.tvShopTime = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_price);
			brandPreferential.ivIsHot = (ImageView) convertView.findViewById(R.id.iv_brand_newsware_item_isHot);
			convertView.setTag(brandPreferential);
		}else {
			brandPreferential = (BrandNewsWare) convertView.getTag();
		}
		//数据填充
		brandPreferential.tvWareName.setText("天朝店");
		brandPreferential.tvAddress.setText("888");
		brandPreferential.tvShopTime.setText("天朝");
		
		return convertView;
	}

	class BrandNewsWare{
		ImageView ivLogo;
		TextView tvWareName;
		TextView tvAddress;
		TextView tvShopTime;
		ImageView ivIsHot;
	}
	
}
