/*
 * Binds brands to list rows showing each store name, address and distance, with "m" appended to
 * the distance. Rows are inflated on first use and recycled afterwards, and their child views are
 * kept in a BrandItem holder on the view's tag. The adapter reads the list it was given directly,
 * so changes the caller makes to that list show once the view is notified.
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
import com.evvitix.common.mode.Brand;

import java.util.List;

/**
 * 品牌主页list controller
 */
public class BrandMainListAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 加载xml
	private Context mContext;
	List<Brand> brandList = null;
	
	public BrandMainListAdapter(Context mContext, List<Brand> brandList){
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.brandList = brandList;
	}

	public int getCount() {
		return brandList.size();
	}

	public Object getItem(int position) {
		return brandList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItem	brandItem = null;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are looked up once.
		if(convertView == null){
			brandItem = new BrandItem();
			convertView = inflater.inflate(R.layout.brand_main_list_item, null);
			
			brandItem.ivLogo = (ImageView) convertView.findViewById(R.id.iv_brand_main_item_logo);
			brandItem.ivGrade = (ImageView) convertView.findViewById(R.id.iv_brand_main_item_grade);
			brandItem.ivAddress = (ImageView) convertView.findViewById(R.id.iv_brand_main_item_address);
			brandItem.txtStoreName = (TextView) convertView.findViewById(R.id.txt_brand_main_item_storeName);
			brandItem.txtJuli = (TextView) convertView.findViewById(R.id.txt_brand_main_item_juli);
			brandItem.txtAddress = (TextView) convertView.findViewById(R.id.txt_brand_main_item_address);
			
			convertView.setTag(brandItem);
		}else {
			brandItem = (BrandItem) convertView.getTag();
		}
		//数据填充
		Brand brand = brandList.get(position);
		
		brandItem.txtStoreName.setText(brand.getStarName()); //品牌店名
		brandItem.txtAddress.setText(brand.getAddress());// 地址
		brandItem.txtJuli.setText(brand.getDistanceString() + "m");// 距离
		
		
		return convertView;
	}

	/**
	 * Holds the views found in a row, so a recycled row skips the lookups.
	 */
	class BrandItem{
		ImageView ivLogo;
		ImageView ivGrade;
		ImageView ivAddress;
		TextView txtStoreName;
		TextView txtJuli;
		TextView txtAddress;
	}
	
}
