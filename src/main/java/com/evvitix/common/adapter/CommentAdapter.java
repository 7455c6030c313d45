/*
 * Binds CommonComment entries to ListView rows showing sender nickname, send time, content and
 * avatar. Each row's child views are found once and kept in a NewsCommentItem holder stored as the
 * view's tag, so recycled rows skip the lookups. Avatars are handed to SystemUtil.setImageToRound
 * together with the shared AsyncImageLoader and the ListView given to the constructor.
 */
package com.evvitix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.List;

/**
 * 自媒体评论
 * 
 * adapter
 * 
 */
public class CommentAdapter extends BaseAdapter {

	private List<CommonComment> commentList;
	private Context mContext;
	private LayoutInflater inflater;
	private AsyncImageLoader mAsyncImageLoader;
	private ListView listView;
	protected static final String TAG = "NewsDetailsCommentAdapter";
	/**
	 * Pixel value converted with SystemUtil.px2dip on every bind before it is passed to
	 * setImageToRound.
	 */
	private int size = 112;

	public CommentAdapter(Context context, List<CommonComment> commentList, ListView listView) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.commentList = commentList;
		this.listView = listView;
		mAsyncImageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		// commentList must be non-null here and in getView; positions index it directly.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the comment object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		NewsCommentItem item;
		if (view == null) {
			item = new NewsCommentItem();
			view = inflater.inflate(R.layout.comment_list_item, null);
			item.txtSendName = (TextView) view
					.findViewById(R.id.common_news_txt_details_comment_sendName);// 发送者
			item.txtSendTime = (TextView) view
					.findViewById(R.id.common_news_txt_details_comment_sendTime);// 发送时间
			item.txtSendContent = (TextView) view
					.findViewById(R.id.common_news_txt_details_comment_sendContent);// 回复内容
			item.imageSenderPhoto = (ImageView) view.findViewById(R.id.common_news_image_details_comment_senderphoto);
			view.setTag(item);
		} else {
			item = (NewsCommentItem) view.getTag();
		}
		CommonComment comment = commentList.get(position);
		// A null or empty nickname is replaced by a fixed placeholder label, so a recycled row
		// never keeps the previous sender's name.
		if(comment.getcNick()!=null&&!(comment.getcNick().equals(""))){
			item.txtSendName.setText(comment.getcNick());
		}else {
			item.txtSendName.setText("匿名");
		}
	
		item.txtSendTime.setText(comment.getCommentTime());
		item.txtSendContent.setText(comment.getContent());
		// 加载图片
		String imgString = comment.getcAvatar();
		// Each branch sets the image, because a recycled row would otherwise keep the last avatar.
		// The empty tag marks the view as having no pending URL.
		if ((imgString == null) || (imgString.length() == 0)) {
			item.imageSenderPhoto.setImageResource(R.drawable.default_activity);
			item.imageSenderPhoto.setTag("");
		} else {
			String imageUrl = comment.getcAvatar();
			// The default drawable is the placeholder, "images/infor/" is the cache folder, and
			// the converted size and 50 go straight to SystemUtil.
			SystemUtil.setImageToRound(R.drawable.default_activity,
					item.imageSenderPhoto, imageUrl, "images/infor/",
					mAsyncImageLoader, true, listView, null,
					SystemUtil.px2dip(mContext, size), 50);
		}
		return view;
	}

	class NewsCommentItem {
		public TextView txtSendName;
		public TextView txtSendTime;
		public TextView txtSendContent;
		public ImageView imageSenderPhoto;
	}
}
