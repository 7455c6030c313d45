/*
 * Adapter showing a flat list of products, one per row. Each row shows the image, name, sale
 * price, a struck-through getMaxCount price, the getStarName text, and an icon for getJinghua
 * values 1 to 3. getView inflates a row once, caches its six views in a PriceModel stored as the
 * view's tag, and rebinds that holder each time the view is reused.
 */
package com.evvitix.childmain.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.List;

/**打折商品列表适配器**/
public class PriceMostNewAdapter extends BaseAdapter {
	private List<Product> products;
	
	private Context context;
	private LayoutInflater inflater;
	// 图片加载器
	private AsyncImageLoader mAsyncImageLoader;
	
	public PriceMostNewAdapter(Context context,List<Product> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		//初始化图片加载器
		mAsyncImageLoader = new AsyncImageLoader(context);
	}

	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position itself is returned.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product product = products.get(position);//获取对应Product对象
		PriceModel priceModel;		
		// 如果conentView为空，初始化Item的View
		if(convertView==null){
			priceModel=new PriceModel();
			//获取到converView
			convertView=inflater.inflate(R.layout.product__main_grid_item, null);
			priceModel.price_ImageView=(ImageView) convertView.findViewById(R.id.preferential_item_ImgPreferential);
			priceModel.tvshopName=(TextView) convertView.findViewById(R.id.tv_preferential_item_tvshopName);
			priceModel.txtPriceContext=(TextView) convertView.findViewById(R.id.prce_item_txtPriceContext);
			priceModel.qiangIcoView=(ImageView) convertView.findViewById(R.id.product_main_qiangico);
			priceModel.txtMenDiancontent=(TextView) convertView.findViewById(R.id.preferential_item_txt_menDiancontent);
			priceModel.txtshopContent=(TextView) convertView.findViewById(R.id.price_item_txt_shopContent);
			convertView.setTag(priceModel);
		}else{
			// A reused row view already carries its holder, so no view lookups are repeated.
			priceModel=(PriceModel) convertView.getTag();
		}
		
		// 设置Item View
		    Log.i("aaa", "product.getImgUrl() == "+product.getImgUrl());
			// The image is loaded again on every bind, so a recycled row does not keep the
			// previous product's picture.
			SystemUtil.initImages(context,product.getImgUrl(), priceModel.price_ImageView, mAsyncImageLoader, "images/infor/",R.drawable.default_activity);
		    priceModel.tvshopName.setText(product.getName());
		    priceModel.txtPriceContext.setText(product.getSale() + "元");
		    priceModel.txtMenDiancontent.setText(product.getMaxCount() + "元");
		    // 加中划线
		    priceModel.txtMenDiancontent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		    priceModel.txtshopContent.setText(product.getStarName());
		    // 是否设置优惠劵
			switch (product.getJinghua()) {
			case 1:
				priceModel.qiangIcoView.setVisibility(View.VISIBLE);
			case 2: 
				priceModel.qiangIcoView.setVisibility(View.VISIBLE);
			case 3:
				priceModel.qiangIcoView.setVisibility(View.VISIBLE);
				break;
			default:
				priceModel.qiangIcoView.setVisibility(View.GONE);
				break;
			}		
		return convertView;
	}
	
	/**打折Item**/
	final class PriceModel {
		ImageView price_ImageView;//价格Item 图片
		TextView  tvshopName; //打折店家的名字
		ImageView qiangIcoView;// 优惠券的图片
		/**
		 * Sale price with "元" appended.
		 */
		TextView  txtPriceContext;
		/**
		 * getMaxCount value with "元", drawn struck through.
		 */
		TextView  txtMenDiancontent;
		/**
		 * Text from getStarName.
		 */
		TextView  txtshopContent;	
	}
	
	
}
