/*
 * Feeds the seller-type spinner from the ConstData.PREFERENTIAL_TEXT array; each row is one string
 * of it, shown in a reused or newly inflated TextView.
 */
package com.evvitix.childmain.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.common.util.ConstData;

/**
 * 商家类型下拉框 setting_seller_spinner, 类型取自 ConstData.PREFERENTIAL_TEXT
 */
public class StoreTypeSpinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] types;

	public StoreTypeSpinnerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// Keeps a reference to the shared array, so the count and rows follow its length and
		// contents.
		types = ConstData.PREFERENTIAL_TEXT;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, since the strings have no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse the row passed in and inflate a new one only when there is none.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.setting_seller_spinner, null);
		}
		TextView txtType = (TextView) convertView.findViewById(R.id.txt_setting_seller_spinner);
		// position must be below types.length, or the array access throws.
		txtType.setText(types[position]);
		return convertView;
	}
}
