/*
 * Binds the rows built by TopicDiscussionActivity, each a list of one to three products, into a
 * list whose rows alternate between a left and a right layout. getView copies the row's products
 * into the fields product1, product2 and product3. It then binds the big slot from product1 and
 * the two small slots from product2 and product3, hiding any small slot the row has no product
 * for. Each slot's tap starts ProductDetailsActivity with that product's getAid value as
 * "product_id". The three product fields are shared by all rows, so each click handler reloads its
 * product from the row list it captured.
 */
package com.evvitix.childmain.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.product.ProductDetailsActivity;
import com.evvitix.childmain.product.model.Product;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDiscussionAdapter extends BaseAdapter {
	/**
	 * Overwritten by every getView call for whichever row is being bound. Between binds they hold
	 * the last bound row's products, so a click cannot rely on them alone.
	 */
	private Product product1 = null;
	private Product product2 = null;
	private Product product3 = null;
	private Map<String,List<Product>> mapS = new HashMap<String, List<Product>>();
	private Context context;
	private LayoutInflater inflater;
	private List<List<Product>> productlists;

	private static final int TYPE_MAX_COUNT = 2;
	public static final int TYPE_SEPARATOR = 0;
	private static final String TAG="TopicDiscussionAdapter";
	/** 图片加载器 */
	private AsyncImageLoader mAsyncImageLoader;

	public TopicDiscussionAdapter(Context context, List<List<Product>> products) {
		this.context = context;
		mAsyncImageLoader = new AsyncImageLoader(context);
		inflater = LayoutInflater.from(context);
		productlists = products;
		Log.i(TAG, "productlists  size  -===="+productlists.toString());
	}

	@Override
	public int getCount() {
		// One list row per group of up to three products.
		return productlists.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions use the left layout and odd ones the right; for example, position 4 gives
		// TYPE_SEPARATOR and position 5 gives WORD_ITEM.
		return (position % 2 == 0) ? TYPE_SEPARATOR : WORD_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values from getItemViewType. The list then hands back only a recycled
		// view of the same layout, which the holder reuse below relies on.
		return TYPE_MAX_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the row's products.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static final int WORD_ITEM = 1;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final List<Product> viewproducts = productlists.get(position);
		Log.i(TAG, "position ------position ===="+ position);
		// Index 0 fills product1, index 1 fills product2, and any later index fills product3 from
		// index 2. A one-product row leaves product2 and product3 holding an earlier row's values,
		// and the size checks below keep those from being shown.
		for (int i = 0; i < viewproducts.size(); i++) {
			if(i == 0){
			product1 = viewproducts.get(0);
			Log.i(TAG, "product1 = "+product1.getAid());}
			else if(i == 1){
				product2 = viewproducts.get(1);
				Log.i(TAG, "product2 = "+product2.getAid());}
			else{
				product3 = viewproducts.get(2);
				Log.i(TAG, "product3 = "+product3.getAid());}
		}
		mapS.put(String.valueOf(position), viewproducts);
		int type = getItemViewType(position);
		Log.i(TAG, "当前索引:" + position);
		final Discussion discussion;
		// Both layouts fill the same holder fields, named for the left layout, from their own view
		// ids, so the binding below is shared.
		if (convertView == null) {
			discussion = new Discussion();
			switch (type) {
			case TYPE_SEPARATOR:
				convertView = inflater.inflate(R.layout.product_left_item, null);
				discussion.leftItemImgView = (ImageView) convertView.findViewById(R.id.iv_product_left_item_bag_img);
				discussion.leftItemJieshao = (TextView) convertView.findViewById(R.id.tv_product_left_item_big_title);
				discussion.leftItemPrice = (TextView) convertView.findViewById(R.id.tv_product_left_item_big_price);
				discussion.lefeItemSmallTopimg = (ImageView) convertView.findViewById(R.id.tv_product_left_item_small_Topimg);
				discussion.leftItemSmallTopjieshao = (TextView) convertView.findViewById(R.id.tv_product_left_item_small_toptitle);
				discussion.leftItemSmallTopPrice = (TextView) convertView.findViewById(R.id.tv_product_left_item_small_topprice);
				discussion.leftItemSmallBottomimg = (ImageView) convertView.findViewById(R.id.iv_product_left_item_small_bottomimg);
				discussion.leftItem_SmallBottomjieshao = (TextView) convertView.findViewById(R.id.tv_product_left_item_small_bottomtitle);
				discussion.leftItemSmallBottomPrice = (TextView) convertView.findViewById(R.id.tv_product_left_item_small_bottomprice);
				break;
			case WORD_ITEM:
				convertView = inflater.inflate(R.layout.product_right_item,
						null);
				discussion.leftItemImgView = (ImageView) convertView.findViewById(R.id.iv_product_right_item_bag_img);
				discussion.leftItemJieshao = (TextView) convertView.findViewById(R.id.tv_product_right_item_big_title);
				discussion.leftItemPrice = (TextView) convertView.findViewById(R.id.tv_product_right_item_big_price);
				discussion.lefeItemSmallTopimg = (ImageView) convertView.findViewById(R.id.tv_product_right_item_small_Topimg);
				discussion.leftItemSmallTopjieshao = (TextView) convertView.findViewById(R.id.tv_product_right_item_small_toptitle);
				discussion.leftItemSmallTopPrice = (TextView) convertView.findViewById(R.id.tv_product_right_item_small_topprice);
				discussion.leftItemSmallBottomimg = (ImageView) convertView.findViewById(R.id.iv_product_right_item_small_bottomimg);
				discussion.leftItem_SmallBottomjieshao = (TextView) convertView.findViewById(R.id.tv_product_right_item_small_bottomtitle);
				discussion.leftItemSmallBottomPrice = (TextView) convertView.findViewById(R.id.tv_product_right_item_small_bottomprice);
				break;
			}
			// 讲holder对象存储在convertView中
			convertView.setTag(discussion);
		} else {
			discussion = (Discussion) convertView.getTag();
		}
		//加载图片，默认显示default_activity
		SystemUtil.initImages(context,product1.getImgUrl(), discussion.leftItemImgView, mAsyncImageLoader, "images/infor/",R.drawable.default_activity);
		discussion.leftItemImgView.setOnClickListener(new View.OnClickListener() {
            // 设置Item 左边外层图片
			@Override
			public void onClick(View v) {
				// The loop amounts to taking index 0 of the captured row. The id sent is therefore
				// this row's first product, even if product1 now holds another row's.
				if(product1 != null){					
					for (int i = 0; i <viewproducts.size(); i++) {
			        	if(i == 0){
			        		product1 = viewproducts.get(0);
			        	}			        
					}
					Intent intent = new Intent(TopicDiscussionAdapter.this.context,ProductDetailsActivity.class);
					intent.putExtra("product_id", product1.getAid());
					Log.i(TAG, "product_id ------product1  id ===="+ product1.getAid());
					TopicDiscussionAdapter.this.context.startActivity(intent);
				}
			}
		});
		discussion.leftItemJieshao.setText(product1.getName());
		discussion.leftItemPrice.setText("￥"+product1.getSale());
		// 设置中间的上边图片; in a short row a slot with no product is hidden
		((View) discussion.lefeItemSmallTopimg.getParent()).setVisibility(viewproducts.size() > 1 ? View.VISIBLE : View.INVISIBLE);
		// Binds only when the row has a second product. Otherwise the slot keeps whatever the
		// recycled view showed, but it stays hidden.
		if (viewproducts.size() > 1) {
			SystemUtil.initImages(context,product2.getImgUrl(), discussion.lefeItemSmallTopimg, mAsyncImageLoader, "images/infor/",R.drawable.default_activity);
			discussion.leftItemSmallTopjieshao.setText(product2.getName());
			discussion.leftItemSmallTopPrice.setText("￥"+product2.getSale());
		}
		discussion.lefeItemSmallTopimg.setOnClickListener(new View.OnClickListener() {
			// 设置Item 中间的上边图片
			@Override
			public void onClick(View v) {
				// Reads index 1 of the captured row; a row without a second product does nothing.
				if(viewproducts.size() > 1){
				    					
					for (int i = 0; i <viewproducts.size(); i++) {
			        	if(i == 0){
			        		product2 = viewproducts.get(1);
			        	}			        
						}
					Intent intent = new Intent(TopicDiscussionAdapter.this.context,ProductDetailsActivity.class);
					intent.putExtra("product_id", product2.getAid());
					Log.i(TAG, "product_id ------product2  id ===="+ product2.getAid());
					TopicDiscussionAdapter.this.context.startActivity(intent);
				}
			}
		});
		((View) discussion.leftItemSmallBottomimg.getParent()).setVisibility(viewproducts.size() > 2 ? View.VISIBLE : View.INVISIBLE);
		if (viewproducts.size() > 2) {
			SystemUtil.initImages(context,product3.getImgUrl(), discussion.leftItemSmallBottomimg, mAsyncImageLoader, "images/infor/",R.drawable.default_activity);
			discussion.leftItem_SmallBottomjieshao.setText(product3.getName());
			discussion.leftItemSmallBottomPrice.setText("￥"+product3.getSale());
		}
		// 设置Item 中间图片
		discussion.leftItemSmallBottomimg.setOnClickListener(new View.OnClickListener() {
			// 设置Item 中间的下边图片
			@Override
			public void onClick(View v) {
				// Reads index 2 of the captured row; a row without a third product does nothing.
				if(viewproducts.size() > 2){
			        
					for (int i = 0; i <viewproducts.size(); i++) {
			        	if(i == 0){
			        		product3 = viewproducts.get(2);
			        	}			        
						}
					Intent intent = new Intent(TopicDiscussionAdapter.this.context,ProductDetailsActivity.class);
					intent.putExtra("product_id", product3.getAid());
					Log.i(TAG, "product_id ------product3  id ===="+ product3.getAid());
					TopicDiscussionAdapter.this.context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holder for the nine views of one row, three per product slot, used for both the left and the
	 * right layout.
	 */
	final class Discussion {
		ImageView leftItemImgView;// 商品图片
		TextView  leftItemJieshao;
		TextView  leftItemPrice;
		ImageView lefeItemSmallTopimg;
		TextView  leftItemSmallTopjieshao;
		TextView  leftItemSmallTopPrice;
		ImageView leftItemSmallBottomimg;
		TextView  leftItem_SmallBottomjieshao;
		TextView  leftItemSmallBottomPrice;
	}
}
