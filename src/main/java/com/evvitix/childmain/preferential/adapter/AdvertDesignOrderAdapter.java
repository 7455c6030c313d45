/*
 * Adapter for the preferential category grid. It turns each ShaiXuanModel into a cell showing its
 * image resource, description and type id, and reuses inflated cells through a DesCribe holder
 * stored in the view tag.
 */
package com.evvitix.childmain.preferential.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.mode.ShaiXuanModel;

import java.util.ArrayList;
import java.util.List;

public class AdvertDesignOrderAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private LayoutInflater mInflater; // 视图容器
	private List<ShaiXuanModel> DesignOrders = new ArrayList<ShaiXuanModel>();
	private int clickTemp = -1;

	// 实例化Adapter
	public AdvertDesignOrderAdapter(Context context,List<ShaiXuanModel> designOrderList) {
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.DesignOrders = designOrderList;
	}

	@Override
	public int getCount() {
		return DesignOrders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model. Callers that need the model read it from
		// their own list, as PreferentialMainActivity does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShaiXuanModel orderForm = DesignOrders.get(position);

		DesCribe describe;
		// Only a new cell is inflated and has its three child views looked up. Recycled cells take
		// them from the tag, so each bind below must set all three views or the cell shows stale
		// data.
		if (convertView == null) {
			describe = new DesCribe();
			convertView = mInflater.inflate(R.layout.preferential_advert_cell, null);
			describe.imgDes = (ImageView) convertView.findViewById(R.id.iv_cell_image);
			describe.txtdesName = (TextView) convertView.findViewById(R.id.tv_cell_describe);
			describe.txttypeIndex=(TextView) convertView.findViewById(R.id.tv_cell_typeIndex);

			convertView.setTag(describe);
		} else {
			describe = (DesCribe) convertView.getTag();
		}

		describe.imgDes.setBackgroundResource(orderForm.getImageid());
		describe.txtdesName.setText(orderForm.getDescribes());
		// Concatenation turns the int type id into text, e.g. 188 becomes "188"; passing the int
		// alone would make setText read it as a resource id.
		describe.txttypeIndex.setText(orderForm.getTypeid()+"");

		return convertView;
	}


	class DesCribe {
		public ImageView imgDes;
		public TextView txtdesName;
		private TextView txttypeIndex;
	}
}
