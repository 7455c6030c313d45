/*
 * Form screen for a seller application. It finds the fields, sets the title and back button, fills
 * the type spinner from StoreTypeSpinnerAdapter, and lets the user pick an image with
 * ACTION_GET_CONTENT. onActivityResult turns the returned Uri into a file path through the media
 * store. It then shows a compressed bitmap in ivLicense and caches it per path as a soft
 * reference, so picking the same file again can reuse it while memory allows. Any error while
 * reading the image shows a toast. The text fields are only looked up here.
 */
package com.evvitix.childmain.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evvitix.childmain.R;
import com.evvitix.childmain.setting.adapter.StoreTypeSpinnerAdapter;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.util.SystemUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SettingSellerActivity extends BaseActivity {
	private static final String TAG = "SettingSellerActivity";
	private Button btnSelectImage;
	private ImageView ivLicense;
	private EditText etSellerName;
	private EditText etShopTime;
	private EditText etSellerAddress;
	private EditText etSellerContacts;
	private EditText etSellerPhone;
	private EditText etSllerDescribe;
	private Context mContext;
	private Spinner spinnerType;
	
	/**
	 * Created on the first pick and keyed by file path. The garbage collector may clear the
	 * values, so each get() must be null-checked.
	 */
	private Map<String,SoftReference<Bitmap>> bitmapLicense=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_seller);
		// The application context serves the toast and the spinner adapter.
		mContext=getApplicationContext();
		findView();
	}

	// 获取所有控件
	private void findView(){
		btnSelectImage = (Button) findViewById(R.id.btn_setting_seller_selectImage);
		ivLicense = (ImageView) findViewById(R.id.iv_setting_seller_license);
		etSellerName = (EditText) findViewById(R.id.et_setting_seller_sellerName);
		etSellerAddress = (EditText) findViewById(R.id.et_setting_seller_sellerAddress);
		etSellerContacts = (EditText) findViewById(R.id.et_setting_seller_sellerContacts);
		etSellerPhone = (EditText) findViewById(R.id.et_setting_seller_sellerPhone);
		etShopTime = (EditText) findViewById(R.id.et_setting_seller_shopTime);
		etSllerDescribe = (EditText) findViewById(R.id.et_setting_seller_sellerDescribe);
		spinnerType = (Spinner) findViewById(R.id.spinner_setting_seller_sellerType);
		// Must run before init(), which uses titleBar.
		findTitleBar(R.id.view_titleber);
		
		init();
	}
	
	private void init(){
		titleBar.setTitleText(R.string.setting_seller);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setClickListener();
		spinnerType.setAdapter(new StoreTypeSpinnerAdapter(mContext));
	}
	
	private void setClickListener(){
		// 选择图片
		btnSelectImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				intent.putExtra("return-data", true);
				// Request code 0 is never checked in onActivityResult, so any result carrying data
				// is treated as an image pick.
				startActivityForResult(intent, 0);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 取消选择时没有返回数据
		if (data == null) {
			return;
		}
		Uri originalUri =data.getData();         //获得图片的uri 
		 
		 System.out.println("originalUri = " + originalUri);
		 ContentResolver cr=getContentResolver();
		 try {
			if (originalUri != null) {
				boolean needRecycle = false;
				Bitmap bm = null;
				// 得到所资源保存在本地的地址
				String[] proj = { MediaStore.Images.Media.DATA };
				// Only the DATA column, the file path, is queried; the first row's path becomes
				// the cache key.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String uploadPhotPath = cursor.getString(column_index);// 图片的存放路径
				Log.i(TAG, "相册图片的地址 = " + uploadPhotPath);
				// 初始化、
				if (bitmapLicense == null) {
					bitmapLicense = new HashMap<String, SoftReference<Bitmap>>();
				}
				// 回收资源
				if (needRecycle) {
					bm.recycle();
				}
				// A hit needs both the key and a not-yet-cleared reference. Picking the same photo
				// twice reuses the first bitmap unless memory pressure cleared it.
				if (bitmapLicense.containsKey(uploadPhotPath) && bitmapLicense.get(uploadPhotPath).get() != null) {// 如果选中的文件已经转成Bitmap且还未被回收
					bm = bitmapLicense.get(uploadPhotPath).get();// 从软引用里拿.
					Log.i(TAG, "bitmapLicense  从软引用里拿图片");
				} else { // 否则转成Bitmap 并存入软引用
					// The full image is decoded, then SystemUtil.comp is applied; only the
					// compressed result is cached and shown.
					bm = MediaStore.Images.Media.getBitmap(cr, originalUri);
					bm=SystemUtil.comp(bm);
					bitmapLicense.put(uploadPhotPath, new SoftReference<Bitmap>(bm));
				}
				ivLicense.setImageBitmap(null);
				ivLicense.setImageBitmap(bm); // 显示到ImageView
			}
		} catch (Exception e) {
			SystemUtil.showToast(mContext, "读取图片失败");
		}
	}
}
