/*
 * Groups static helpers used across screens. Images are shown through initImages, setImage or
 * setImageToRound, which call AsyncImageLoader.loadDrawable. They show a cached image at once, or
 * show a default resource and replace it when the callback delivers. Rounding goes through
 * showImage, drawableToBitmap and toRoundCorner, and the share helpers build text from
 * ConstData.SERVER_ROOT for a chooser.
 */
package com.evvitix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evvitix.common.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

/**
 * 系统工具: 提示, 网络, 尺寸换算, 图片加载, 拨号, 分享.
 */
public class SystemUtil
{
	/** 上次按返回键的时间 */
	private static long exitTime = 0;

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 两次返回退出: 在 interval 毫秒内第二次按下时关闭 activity, 否则提示 text.
	 */
	public static void DoubleClickExit(Activity activity, long currentTime, int interval, String text)
	{
		// With interval 2000, a press at 5000 shows the toast and stores 5000. A press at 6500
		// comes 1500 later, so it finishes the activity and resets the time to 0.
		if (currentTime - exitTime > interval)
		{
			showToast(activity, text);
			exitTime = currentTime;
		} else
		{
			exitTime = 0;
			activity.finish();
		}
	}

	public static boolean isConnectInternet(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Checks only the type of the active network, not whether it is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isEmail(String email)
	{
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static int dip2px(Context context, float dipValue)
	{
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dip at
		// density 1.5 is 4.5, plus 0.5, giving 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue)
	{
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getFromHtmlString(String html)
	{
		// null gives an empty string; otherwise tags are dropped and entities decoded.
		return html == null ? "" : Html.fromHtml(html).toString();
	}

	/**
	 * 拨打电话
	 */
	public static void call(Context context, String number)
	{
		// ACTION_CALL dials at once, without the dialer's confirmation, and needs the CALL_PHONE
		// permission.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	public static void shareApp(Context context, String title)
	{
		share(context, title, BaseApplication.SHARE_APP_NAME + " " + ConstData.SERVER_ROOT);
	}

	public static void shareBrand(Context context, String title, String name, int uId, int id)
	{
		share(context, title, name + " " + shareUrl("brand", uId, id));
	}

	public static void sharePreferential(Context context, String title, String name, int uId, int id)
	{
		share(context, title, name + " " + shareUrl("preferential", uId, id));
	}

	public static void shareProduct(Context context, String title, String name, int uId, int id)
	{
		share(context, title, name + " " + shareUrl("product", uId, id));
	}


	private static String shareUrl(String type, int uId, int id)
	{
		// Joined with no separator, so SERVER_ROOT must end where share can follow. For example,
		// type brand, uId 7 and id 42 give SERVER_ROOT followed by share?type=brand&id=42&uid=7.
		return ConstData.SERVER_ROOT + "share?type=" + type + "&id=" + id + "&uid=" + uId;
	}

	private static void share(Context context, String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * 把 html 内容显示在 WebView 里, baseUrl 可为null
	 */
	public static void setWebviewData(Context context, WebView webView, String content, String baseUrl)
	{
		// null content becomes an empty page rather than an error.
		webView.loadDataWithBaseURL(baseUrl, content == null ? "" : content, "text/html", "UTF-8", null);
	}

	/**
	 * 按内容设置 ListView 的高度, 返回高度
	 */
	public static int setListViewHeight(ListView listView)
	{
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
		{
			return 0;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// Each row is built fresh with no view to reuse, and measure(0, 0) passes UNSPECIFIED
			// for both sides, so rows report their natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		// n rows have n - 1 dividers, so 3 rows of 60 with a 1px divider give 182.
		height += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		// The list must already have layout params, or this line throws.
		listView.getLayoutParams().height = height;
		listView.requestLayout();
		return height;
	}

	/**
	 * 压缩图片到 100KB 以内
	 */
	public static Bitmap comp(Bitmap image)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer division means the loop goes on only from 101 KB up. Quality drops by 10 per
		// pass and stops at 10, so there are at most nine re-encodes, and the result can still
		// exceed the limit.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10)
		{
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// Decoded from JPEG bytes, so any transparency is lost.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundCorner(Drawable drawable)
	{
		return toRoundCorner(drawableToBitmap(drawable), 10);
	}

	private static Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			// Returns the drawable's own bitmap, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic size can be -1 for drawables that have none, so at least 1x1 is used.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	private static Bitmap toRoundCorner(Bitmap bitmap, int pixels)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// An opaque rounded rectangle is drawn first; SRC_IN then keeps source pixels only where
		// it was drawn, leaving the corners transparent.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 加载图片到 imageView: 有缓存直接显示, 否则先显示默认图, 下载完再显示.
	 */
	public static void initImages(Context context, String imageUrl, final ImageView imageView,
			AsyncImageLoader loader, String localDir, int defaultRes)
	{
		if (imageUrl == null || imageUrl.length() == 0)
		{
			imageView.setImageResource(defaultRes);
			return;
		}
		// The local file name is the last path segment: upload/p/12.jpg with localDir img/ becomes
		// img/12.jpg. The callback sets the same ImageView with no tag check.
		Drawable drawable = loader.loadDrawable(imageUrl, localDir + imageUrl.substring(imageUrl.lastIndexOf("/") + 1),
				new AsyncImageLoader.ImageCallback()
				{
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl)
					{
						imageView.setImageDrawable(imageDrawable);
					}
				}, null);
		if (drawable == null)
		{
			imageView.setImageResource(defaultRes);
		} else
		{
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 在列表中加载图片: img 用图片地址做 tag, isFindByTag 为true时, 回调时在 listView 中按 tag
	 * 找回控件 (行可能已被复用), 找不到就不显示.
	 */
	public static void setImage(int defaultRes, ImageView img, String imgUrl, String localDir,
			AsyncImageLoader loader, boolean isFindByTag, AbsListView listView, View loadingView)
	{
		setImageToRound(defaultRes, img, imgUrl, localDir, loader, isFindByTag, listView, loadingView, 0, 0);
	}

	/**
	 * 同 setImage, size 与 roundPx 大于0时显示为 size 大小, roundPx 圆角的图片.
	 */
	public static void setImageToRound(int defaultRes, final ImageView img, final String imgUrl, String localDir,
			AsyncImageLoader loader, final boolean isFindByTag, final AbsListView listView, View loadingView,
			final int size, final int roundPx)
	{
		// The tag is what findViewWithTag later matches, so it must be set before loading. imgUrl
		// must be non-null here, since unlike initImages there is no empty check.
		img.setTag(imgUrl);
		Drawable drawable = loader.loadDrawable(imgUrl, localDir + imgUrl.substring(imgUrl.lastIndexOf("/") + 1),
				new AsyncImageLoader.ImageCallback()
				{
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl)
					{
						// If the row was reused for another URL, its tag has changed, so no view
						// is found and the late image is dropped.
						ImageView view = isFindByTag && listView != null ? (ImageView) listView.findViewWithTag(imageUrl) : img;
						if (view != null)
						{
							showImage(view, imageDrawable, size, roundPx);
						}
					}
				}, loadingView);
		if (drawable == null)
		{
			img.setImageResource(defaultRes);
		} else
		{
			showImage(img, drawable, size, roundPx);
		}
	}

	private static void showImage(ImageView view, Drawable drawable, int size, int roundPx)
	{
		// Both values must be positive; the image is then scaled to a size x size square
		// regardless of its aspect ratio.
		if (size > 0 && roundPx > 0)
		{
			Bitmap bitmap = Bitmap.createScaledBitmap(drawableToBitmap(drawable), size, size, true);
			view.setImageBitmap(toRoundCorner(bitmap, roundPx));
		} else
		{
			view.setImageDrawable(drawable);
		}
	}
}
