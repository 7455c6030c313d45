/*
 * Returns a cached image at once when it can, and otherwise downloads it in the background.
 * Lookups go to memory first, then to the local file; only when both miss does a new thread fetch
 * the file. The result comes back through a Handler on the calling thread, and the static memory
 * cache is shared by every loader instance.
 */
package com.evvitix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步加载图片: 先找内存缓存, 再找本地文件 (FileUtil 根目录下), 都没有就在线程里下载,
 * 下载完保存到本地, 再在主线程回调 ImageCallback.
 * 服务返回的相对图片路径接在 ConstData.SERVER_ROOT 后面.
 */
public class AsyncImageLoader
{
	public interface ImageCallback
	{
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/** 图片缓存: 存位图, 每个控件拿到自己的 Drawable */
	private static Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	private Context mContext;

	public AsyncImageLoader(Context context)
	{
		this.mContext = context;
	}

	/**
	 * @param imageUrl 图片地址
	 * @param filePath 本地保存路径 (相对 FileUtil 根目录)
	 * @param imageCallback 下载完后的回调
	 * @param loadingView 加载中显示的控件, 加载完隐藏, 可为null
	 * @return 已缓存的图片, 没有时返回null
	 */
	public Drawable loadDrawable(final String imageUrl, final String filePath,
			final ImageCallback imageCallback, final View loadingView)
	{
		SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
		if (softReference != null && softReference.get() != null)
		{
			return new BitmapDrawable(mContext.getResources(), softReference.get());
		}
		// Cuts at the last dot, or keeps the whole path when there is none, then appends .+. For
		// example, img/12.jpg gives img/12.+. This value, not filePath, is what readLocal checks
		// both before and after the download.
		final String localPath = filePath.substring(0, filePath.lastIndexOf(".") < 0 ? filePath.length() : filePath.lastIndexOf(".")) + ".+";
		Bitmap local = readLocal(localPath);
		if (local != null)
		{
			imageCache.put(imageUrl, new SoftReference<Bitmap>(local));
			return new BitmapDrawable(mContext.getResources(), local);
		}
		// Created here, so it runs on this call's thread. loadDrawable must therefore be called
		// from a thread with a Looper, normally the main one.
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message message)
			{
				if (loadingView != null)
				{
					loadingView.setVisibility(View.GONE);
				}
				// The callback fires only when a bitmap arrived; on failure, only the loading view
				// is hidden.
				if (message.obj != null)
				{
					imageCallback.imageLoaded(new BitmapDrawable(mContext.getResources(), (Bitmap) message.obj), imageUrl);
				}
			}
		};
		new Thread()
		{
			@Override
			public void run()
			{
				String url = imageUrl.startsWith("http") ? imageUrl : ConstData.SERVER_ROOT + imageUrl;
				Bitmap bitmap = null;
				if (FileUtil.downImgByFullPath(url, filePath))
				{
					bitmap = readLocal(localPath);
				}
				if (bitmap != null)
				{
					// Cached under the original imageUrl, not the full URL, so later calls with
					// the same text hit the cache.
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				handler.sendMessage(handler.obtainMessage(0, bitmap));
			}
		}.start();
		return null;
	}

	private Bitmap readLocal(String localPath)
	{
		if (FileUtil.getRootPath() == null || !FileUtil.isExists(localPath))
		{
			return null;
		}
		return BitmapFactory.decodeFile(FileUtil.getRootPath() + localPath);
	}
}
