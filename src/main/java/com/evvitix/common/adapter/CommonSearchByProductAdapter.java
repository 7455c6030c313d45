/*
 * Binds Product entries to ListView rows from a caller-supplied layout and view id array. Child
 * views are kept in a PriceModel holder stored as the row's tag. Each bind loads the product image
 * under the wifi-only rule, then writes the name and sale value. Images that are skipped or have
 * no URL fall back to the default drawable.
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
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * 通过商品搜索首页 adapter
 * 
 * 
 */
public class CommonSearchByProductAdapter extends BaseAdapter{
	private static final String TAG = "CommonSearchByBrandAdapter";
	
	private List<Product> products = null;
	private Context mContext;
	private LayoutInflater inflater;
	private AsyncImageLoader mAsyncImageLoader;
	private ListView mListView;
	private int layoutId;
	private int[] viewId;
	
	public CommonSearchByProductAdapter(Context mContext, List<Product> products,
			ListView listView,int layoutId,int[] viewId) {
		this.mContext = mContext;
		this.products = products;
		this.mListView = listView;
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		inflater = LayoutInflater.from(mContext);
		this.layoutId = layoutId;
		this.viewId = viewId;
	}

	@Override
	public int getCount() {
		// products must be non-null; positions index it directly.
		return products.size();
	}

	@Override
	public Object getItem(int index) {
		return products.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// The product is read before the view is prepared, so an index out of range fails before
		// any inflate.
		Product product = this.products.get(index);
		PriceModel priceModel;
		if (convertView == null) {
			priceModel = new PriceModel();
			convertView = inflater.inflate(layoutId, null);
			// viewId needs at least six entries; all six are looked up on inflate.
			priceModel.price_ImageView = (ImageView) convertView.findViewById(viewId[0]);
			
			priceModel.tvshopName = (TextView) convertView.findViewById(viewId[1]);
			priceModel.txtPriceContext = (TextView) convertView.findViewById(viewId[2]);
			priceModel.txtshopContent = (TextView) convertView.findViewById(viewId[3]);
			priceModel.qiangIcoView = (ImageView) convertView.findViewById(viewId[4]);
			priceModel.txtMenDiancontent = (TextView) convertView.findViewById(viewId[5]);
			convertView.setTag(priceModel);
		} else {
			priceModel = (PriceModel) convertView.getTag();
		}
		
		
		/**************加载图片**********************/
		String imgString = product.getImgUrl();
		// Images load on any network when the wifi-only setting is off, and only on wifi when it
		// is on. Otherwise the placeholder is shown and the tag cleared.
		if(BaseApplication.settingSystem.isWifiLoadImage()){
			if(SystemUtil.isWifi(mContext)){
				Log.i(TAG, "wifi加载图片");
				setImage(imgString, priceModel.price_ImageView);
			}else{
				Log.i(TAG, "不是wifi，不加载图片");
				priceModel.price_ImageView.setImageResource(R.drawable.default_activity);
				priceModel.price_ImageView.setTag("");
			}
		}else{
			Log.i(TAG, "所有网络可以加载图片");
			setImage(imgString, priceModel.price_ImageView);
		}
		priceModel.tvshopName.setText(product.getName());
		// Appending "" turns whatever getSale returns into a String, so the CharSequence overload
		// of setText is the one called.
		priceModel.txtPriceContext.setText(product.getSale()+"");
		priceModel.txtshopContent.setText(product.getName());
		
		return convertView;
	}
	
	/**
	 * A null or empty URL shows the placeholder with an empty tag; anything else goes to
	 * SystemUtil.setImage with the cache folder and the list view.
	 */
	void setImage(String imgUrl,ImageView img){
		if ((imgUrl == null) || (imgUrl.length() == 0)) {
			img.setImageResource(R.drawable.default_activity);
			img.setTag("");
		} else {
			SystemUtil.setImage(R.drawable.default_activity, img, imgUrl,
					"images/infor/", mAsyncImageLoader, true, mListView, null);
		}
	}
	
	/**
	 * Holder cached in each row's tag so findViewById runs only when a row is inflated.
	 */
	class PriceModel {
		ImageView price_ImageView;
		TextView tvshopName;
		TextView txtPriceContext;
		TextView txtshopContent;
		ImageView qiangIcoView;
		TextView txtMenDiancontent;
	}

}
