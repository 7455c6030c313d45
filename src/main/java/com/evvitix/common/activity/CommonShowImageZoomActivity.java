/*
 * Shows one image full screen in an ImageView that can be zoomed and dragged. onCreate reads
 * "fileUrl" and an optional "filePath" from the intent extras, and finishes at once if fileUrl is
 * missing. init asks AsyncImageLoader for the image, cached under filePath plus the URL's last
 * path segment. If the drawable comes back at once, onCreate attaches the zoom touch listener;
 * otherwise the loader callback attaches it once the download finishes.
 */
package com.evvitix.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvitix.common.listener.CommonImageZoomTouchListener;
import com.evvitix.common.util.AsyncImageLoader;

/**
 * 可以放大缩小 拖动的查看图片的Activity
 * 使用手势
 */
public class CommonShowImageZoomActivity extends Activity {
	
	private static final String TAG = "ShowImageZoomActivity";
	
	private Context mContext;
	private AsyncImageLoader mAsyncImageLoader;
	private long mUid;
	private ImageView imageview = null;
	private String imageUrl = null;
	private String filePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		imageview = new ImageView(mContext);
		imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// MATRIX makes the view draw its image through a matrix instead of fitting it to the
		// view's bounds.
		imageview.setScaleType(ImageView.ScaleType.MATRIX);
		//初始化收取
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null && bundle.containsKey("fileUrl")){
			imageUrl = bundle.getString("fileUrl");
			if(bundle.containsKey("filePath")){
				filePath = bundle.getString("filePath");
			}else{
				// filePath stays null here, so string concatenation in init builds a cache path
				// that starts with the text "null".
				Log.e(TAG, "filePath is null 需要传入本地路径，如：ConstData.FILE_PATH_INFOR");
			}
			// A null result means the image is still loading, and init's callback shows it once it
			// arrives. A non-BitmapDrawable result makes the cast throw, and the activity then finishes.
			try{
				Drawable drawable = init();
				if(drawable != null){
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					imageview.setOnTouchListener(new CommonImageZoomTouchListener(CommonShowImageZoomActivity.this, imageview, bitmap));
				}
			}catch(Exception e){
				CommonShowImageZoomActivity.this.finish();
				e.printStackTrace();
			}
			setContentView(imageview);
		}else{
			Log.e(TAG, "fileUrl is null 需要传入图片URL");
			CommonShowImageZoomActivity.this.finish();
		}
	}
	/**
	 * 初始化
	 */
	private Drawable init(){
		// mContext is switched to the application context for the loader, while the touch
		// listeners still receive the activity itself.
		mContext = getApplicationContext();
		mAsyncImageLoader = new AsyncImageLoader(mContext);
		// The cache file name is the text after the URL's last slash, e.g. filePath "/cache/" and
		// URL ".../pics/a.jpg" give "/cache/a.jpg"; a URL with no slash gives lastIndexOf -1, so
		// the whole URL is appended.
		Drawable drawable = mAsyncImageLoader.loadDrawable(imageUrl, filePath + imageUrl.substring(imageUrl.lastIndexOf("/") + 1), new AsyncImageLoader.ImageCallback() {					
			// Shows an image that was not cached and had to be downloaded first.
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				imageview.setOnTouchListener(new CommonImageZoomTouchListener(CommonShowImageZoomActivity.this, imageview, ((BitmapDrawable) imageDrawable).getBitmap()));
			}
		}, null);
		if(drawable != null){
			imageview.setBackgroundDrawable(null);
		}
		return drawable;
	}
	
	
}
