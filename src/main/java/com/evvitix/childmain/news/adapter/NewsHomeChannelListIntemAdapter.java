/*
 * Feeds NewsInfor items into a ListView, with each row showing an image, a title, an abstract
 * converted from HTML, a reply count and the item id. Rows are recycled through a holder kept in
 * the view tag. The image goes through setImage, which calls SystemUtil.setImage with the shared
 * AsyncImageLoader and the ListView for nonempty URLs and shows a default drawable otherwise.
 * Loading is gated by the global Wi-Fi-only setting whenever that settings object exists. The
 * advertisement click callback from CommonAdvertisementView.AdvertisementOnclik has an empty body.
 */
package com.evvitix.childmain.news.adapter;

import android.app.LocalActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonAdvertisementView;

import java.util.List;

/**
 * 
 * 功能说明 ： 资讯的ListView显示的ListView的适配器
 * @ClassName：NewsHomeChannelListIntemAdapter.java
 */
public class NewsHomeChannelListIntemAdapter extends BaseAdapter implements CommonAdvertisementView.AdvertisementOnclik {
	
	private static final String TAG= "HomeChannelListIntemAdapter";
	/*数据源*/
	private List<NewsInfor> infors;

	private LayoutInflater inflater;
	
	private Context context;
	
	private AsyncImageLoader mAsyncImageLoader;
	
	private ListView listView;
	
	
	
	LocalActivityManager manager = null;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param infors
	 *            数据源
	 */
	public NewsHomeChannelListIntemAdapter(Context context,
			List<NewsInfor> infors,ListView listView) {
		this.context = context;
		mAsyncImageLoader = new AsyncImageLoader(context);
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.infors = infors;
	}
	


	@Override
	public int getCount() {
		// The count follows the list passed to the constructor, which is held by reference.
		return infors.size();
	}

	// 获取当前位置的数据
	@Override
	public Object getItem(int position) {
		// Returns the position, not the NewsInfor at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
			return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsInfor news = infors.get(position);
		Log.i(TAG, "position = "+position+"   news.) = "+news.getInforID());
		HomeChannel list = null;
		// With no recycled row, a new one is inflated and its five child views are cached in a
		// HomeChannel holder on the tag; a reused row just reads the holder back.
		if (convertView == null) {
			list = new HomeChannel();
			
			convertView = inflater.inflate(R.layout.news_news_list_item, null);
		
			list.list_item_image = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			list.list_title_text = (TextView) convertView
					.findViewById(R.id.list_title_text);
			list.list_abstract_text = (TextView) convertView
					.findViewById(R.id.list_abstract_text);
			
			list.list_comments_text = (TextView) convertView
					.findViewById(R.id.list_comments_text);
			list.list_news_id = (TextView)convertView.findViewById(R.id.news_id);
			convertView.setTag(list);
		} else {
			list = (HomeChannel) convertView.getTag();
		}
		String imgString =  news.getImgUrl();
		// There are three cases. With no settings object, the image always loads. With Wi-Fi-only
		// on, it loads only on Wi-Fi and otherwise shows the default drawable with the tag
		// cleared. With the setting off, it loads on any network.
		if (BaseApplication.settingSystem != null) {
			if (BaseApplication.settingSystem.isWifiLoadImage()) {
				if (SystemUtil.isWifi(context)) {
					Log.i(TAG, "wifi加载图片");
					setImage(imgString, list.list_item_image);
				} else {
					Log.i(TAG, "不是wifi，不加载图片");
					list.list_item_image
							.setImageResource(R.drawable.default_activity);
					list.list_item_image.setTag("");
				}
			} else {
				Log.i(TAG, "所有网络可以加载图片");
				setImage(imgString, list.list_item_image);
			}
		} else {
			setImage(imgString, list.list_item_image);
		}

		if (news != null) {
			list.list_title_text.setText(news.getTitle());
			
			// The description is HTML and passes through SystemUtil.getFromHtmlString before
			// display. The reply count and id become text by concatenation with an empty string,
			// so a count of 7 shows as 7.
			list.list_abstract_text.setText(SystemUtil.getFromHtmlString(news.getDescription()));
			list.list_comments_text.setText(news.getReplyNums()+"");
			list.list_news_id.setText(news.getInforID()+"");
		}
		
		return convertView;
	}
	



	/**
	 * Empty implementation, so advertisement clicks have no effect in this adapter.
	 */
	@Override
	public void setAdvertisement(View v) {
	}
	
	void setImage(String imgString, ImageView imageView) {
		// Only a nonnull, nonempty URL is passed to SystemUtil.setImage, together with the default
		// drawable, the images/infor/ folder, the loader and the ListView. Otherwise the default
		// drawable is set and the tag reset so a recycled row shows no stale image.
		if (imgString != null && imgString.length() != 0) {
			
			SystemUtil.setImage(R.drawable.default_activity, imageView, imgString,"images/infor/", mAsyncImageLoader,
					true, this.listView, null);
		} else {
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		}
	}
	
	/**
	 * Holder kept in each row's tag so that recycled rows reuse their looked-up child views.
	 */
	class HomeChannel {
		private ImageView list_item_image;
		private TextView list_title_text;
		private TextView list_abstract_text;
		private TextView list_comments_text;
		private TextView list_news_id;
	}
}
