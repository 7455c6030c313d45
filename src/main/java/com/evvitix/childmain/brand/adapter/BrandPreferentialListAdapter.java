/*
 * Supplies ten rows for the preferential list, each showing the same fixed name, address and time
 * text. getItem hands back the position as an Integer instead of a data object, and inflated rows
 * are reused through the BrandPreferential holder stored in their tag.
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

public class BrandPreferentialListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	
	public BrandPreferentialListAdapter(Context mContext){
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
		BrandPreferential	brandPreferential = null;
		// Only a newly inflated row pays for the findViewById calls; a reused row takes its holder
		// from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.brand_preferential_item, null);
			brandPreferential = new BrandPreferential();
			brandPreferential.ivLogo = (ImageView) convertView.findViewById(R.id.iv_brand_preferential_item_logo);
			brandPreferential.tvWareName = (TextView) convertView.findViewById(R.id.tv_brand_preferential_item_wareName);
			brandPreferential.tvAddress = (TextView) convertView.findViewById(R.id.tv_brand_preferential_item_address);
			brandPreferential.tvShopTime = (TextView) convertView.findViewById(R.id.tv_brand_preferential_item_shoptime);
			convertView.setTag(brandPreferential);
		}else {
			brandPreferential = (BrandPreferential) convertView.getTag();
		}
		//数据填充
		brandPreferential.tvWareName.setText("这是什么店");
		brandPreferential.tvAddress.setText("天朝");
		brandPreferential.tvShopTime.setText("明年");
		
		return convertView;
	}

	/**
	 * Caches a row's views so recycling avoids repeated lookups.
	 */
	class BrandPreferential{
		ImageView ivLogo;
		TextView tvWareName;
		TextView tvAddress;
		TextView tvShopTime;
	}
}
