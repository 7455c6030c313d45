/*
 * Supplies ten rows for the new-ware list, each filled with the same fixed text whatever its
 * position. getItem returns the position itself, so callers get an Integer rather than a data
 * object. Rows are recycled through the BrandNewsWare holder kept in each view's tag.
 */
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

	public int getCount() {
		return 10;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BrandNewsWare	brandNewsWare = null;
		// Views are looked up only when a row is first inflated; recycled rows read them back from
		// the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.brand_newsware_item, null);
			brandNewsWare = new BrandNewsWare();
			brandNewsWare.ivLogo = (ImageView) convertView.findViewById(R.id.iv_brand_newsware_item_logo);
			brandNewsWare.tvWareName = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_wareName);
			brandNewsWare.tvAddress = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_address);
			brandNewsWare.tvShopTime = (TextView) convertView.findViewById(R.id.tv_brand_newsware_item_price);
			brandNewsWare.ivIsHot = (ImageView) convertView.findViewById(R.id.iv_brand_newsware_item_isHot);
			convertView.setTag(brandNewsWare);
		}else {
			brandNewsWare = (BrandNewsWare) convertView.getTag();
		}
		//数据填充
		brandNewsWare.tvWareName.setText("天朝店");
		brandNewsWare.tvAddress.setText("888");
		brandNewsWare.tvShopTime.setText("天朝");
		
		return convertView;
	}

	/**
	 * Holds one row's child views between recycles.
	 */
	class BrandNewsWare{
		ImageView ivLogo;
		TextView tvWareName;
		TextView tvAddress;
		TextView tvShopTime;
		ImageView ivIsHot;
	}
	
}
