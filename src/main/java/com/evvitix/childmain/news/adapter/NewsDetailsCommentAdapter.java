/*
 * Binds a list of CommonComment objects to ListView rows, showing each comment's nick, time,
 * content and a round avatar. getView reuses recycled rows through a holder kept in the row's tag
 * and then fills that holder from the comment at the given position. Avatars go through setImage,
 * which passes nonempty URLs to SystemUtil.setImageToRound with the shared AsyncImageLoader and
 * the ListView. Whether an avatar is fetched at all depends on the global Wi-Fi-only setting and
 * the current network. The list is held by reference, so its contents at bind time are what
 * appear.
 */
package com.evvitix.childmain.news.adapter;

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
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.List;

public class NewsDetailsCommentAdapter extends BaseAdapter {

	protected static final String TAG = "NewsDetailsCommentAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	private List<CommonComment> commentList;
	private AsyncImageLoader mAsyncImageLoader;
	/**
	 * Avatar size, converted with SystemUtil.px2dip in setImage before it reaches setImageToRound.
	 */
	private int size = 112;
	private ListView listView;
	private NewsDetailsCommentAdapter2.IRaplyComment raplyComment;
	private long inforId;
	
	public NewsDetailsCommentAdapter(Context context,
			List<CommonComment> commentList,ListView listView,NewsDetailsCommentAdapter2.IRaplyComment raplyComment,long inforId) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.commentList = commentList;
		this.listView = listView;
		this.mAsyncImageLoader = new AsyncImageLoader(context);
		this.raplyComment = raplyComment;
		this.inforId = inforId;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CommonComment, so callers must index commentList
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonCommentItem view = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// four child views are cached in a holder on the tag; reused rows skip findViewById.
		if (convertView == null) {
			view = new CommonCommentItem();
			convertView = inflater.inflate(R.layout.news_comment_list_item,
					null);
			view.txtSendName = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendName);
			view.txtSendTime = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendTime);
			view.txtSendContent = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendContent);
			view.imageSenderPhoto = (ImageView) convertView
					.findViewById(R.id.common_news_image_details_comment_senderphoto);
			convertView.setTag(view);
		} else {
			view = (CommonCommentItem) convertView.getTag();
		}
		CommonComment comment = commentList.get(position);
		// A null or empty nick shows a fixed fallback label. Both branches set the text, so a
		// recycled row never keeps the previous comment's name.
		if(comment.getcNick()==null||comment.getcNick().equals("")){
			view.txtSendName.setText("匿名");
		}else{
			view.txtSendName.setText(comment.getcNick());
		}
		view.txtSendTime.setText(comment.getCommentTime());
		view.txtSendContent.setText(comment.getContent());
		String imgString =comment.getcAvatar();
		// With Wi-Fi-only loading on, the avatar loads only on Wi-Fi; otherwise the default
		// drawable is set and the tag reset, so a reused row drops its earlier avatar. With the
		// setting off, it loads on any network.
		if (BaseApplication.settingSystem.isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				Log.i(TAG, "wifi加载图片");
				setImage(imgString, view.imageSenderPhoto);
			} else {
				Log.i(TAG, "不是wifi，不加载图片");
				view.imageSenderPhoto
						.setImageResource(R.drawable.default_activity);
				view.imageSenderPhoto.setTag("");
			}
		} else {
			Log.i(TAG, "所有网络可以加载图片");
			setImage(imgString, view.imageSenderPhoto);
		}

		return convertView;
	}

	void setImage(String imgString, ImageView imageView) {
		// Only a nonnull, nonempty URL is fetched. setImageToRound gets the default drawable, the
		// images/infor/ folder, the loader, the ListView, the px2dip-converted size and a further
		// argument of 50.
		if (imgString != null && imgString.length() != 0) {
			SystemUtil.setImageToRound(R.drawable.default_activity, imageView, imgString,"images/infor/", mAsyncImageLoader,
					true, this.listView, null, SystemUtil.px2dip(
							mContext, size), 50);
		} else {
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		}
	}

	/**
	 * Holder stored in each row's tag, caching the child views found when the row was inflated.
	 */
	class CommonCommentItem {
		public TextView txtSendName;// 发表人姓名
		public TextView txtSendTime;// 创建时间
		public TextView txtSendContent;// 评论内容
		public ImageView imageSenderPhoto;// 发送人头像
	}
}
