/*
 * Adapts comments to a second row layout that adds a reply control to each comment. getView
 * recycles rows through a holder in the view tag and fills in the name, time, text and avatar. It
 * also stores the comment's cid in the reply view's tag, with the adapter itself as that view's
 * click listener. A click parses the tag back to an int and hands it to the IRaplyComment callback
 * given at construction, so the host decides what a reply does. Avatars load through
 * SystemUtil.setImage on any network, without a Wi-Fi check.
 */
package com.evvitix.childmain.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.common.mode.CommonComment;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

import java.util.List;

public class NewsDetailsCommentAdapter2 extends BaseAdapter implements View.OnClickListener {

	protected static final String TAG = "NewsDetailsCommentAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	private List<CommonComment> commentList;
	private AsyncImageLoader mAsyncImageLoader;
	private ListView listView;
	private IRaplyComment raplyComment;
	private long inforId;
	/**
	 * Callback the host implements to react when a comment's reply control is tapped; it receives
	 * that comment's id.
	 */
	public interface IRaplyComment{
		void raplyCommentById(int id);
	}
	public NewsDetailsCommentAdapter2(Context context,
			List<CommonComment> commentList,ListView listView,IRaplyComment raplyComment,long inforId) {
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
		// Returns the position, not the CommonComment stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonCommentItem view = null;
		if (convertView == null) {
			view = new CommonCommentItem();
			convertView = inflater.inflate(R.layout.news_comment_list_item2,
					null);
			view.txtSendName = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendName);
			view.txtSendTime = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendTime);
			view.txtSendContent = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendContent);
			view.imageSenderPhoto = (ImageView) convertView
					.findViewById(R.id.common_news_image_details_comment2_senderphoto);
			view.txtReply =  (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_reply);
			convertView.setTag(view);
		} else {
			view = (CommonCommentItem) convertView.getTag();
		}
		CommonComment comment = commentList.get(position);
		// A null or empty nick falls back to a fixed label, and both branches overwrite the text
		// on a recycled row.
		if(comment.getcNick()==null||comment.getcNick().equals("")){
			view.txtSendName.setText("匿名");
		}else{
			view.txtSendName.setText(comment.getcNick());
		}
		// The cid is written into the tag on every bind, not only at inflation, because a recycled
		// row must point at its new comment. A single listener instance, this adapter, serves all
		// rows.
		view.txtReply.setTag(comment.getCid());
		view.txtReply.setOnClickListener(this);
		view.txtSendTime.setText(comment.getCommentTime());
		view.txtSendContent.setText(comment.getContent());
		String imgString =comment.getcAvatar();
		// A nonempty avatar URL goes to SystemUtil.setImage with the default drawable, the
		// images/infor/ folder, the loader and the ListView. Otherwise the default drawable is set
		// directly and the tag reset.
		if (imgString != null && imgString.length() != 0) {
			SystemUtil.setImage(R.drawable.default_activity, view.imageSenderPhoto, imgString,"images/infor/", mAsyncImageLoader,
					true, this.listView, null);
		} else {
			view.imageSenderPhoto.setImageResource(R.drawable.default_activity);
			view.imageSenderPhoto.setTag("");
		}
		
		return convertView;
	}

	class CommonCommentItem {
		public TextView txtSendName;// 发表人姓名
		public TextView txtSendTime;// 创建时间
		public TextView txtSendContent;// 评论内容
		public ImageView imageSenderPhoto;// 发送人头像
		public TextView txtReply;
	}
	@Override
	public void onClick(View v) {
		// Reads back the cid stored by getView and parses its string form with Integer.parseInt;
		// for example, a tag of 42 calls raplyCommentById(42). A null tag or non-numeric text
		// throws here.
		raplyComment.raplyCommentById(Integer.parseInt(v.getTag().toString()));
	}
}
