/*
 * Shows the preferential home screen, with a gallery of adverts on top that a background fetch
 * fills, and below it a grid of fixed category cells built from constant arrays. onCreate sets up
 * the title bar, attaches the gallery to a list that starts empty, starts MyImageData and then
 * builds the grid. MyImageData fetches the advert list off the UI thread. In onPostExecute it
 * copies the result into the same list the gallery holds, then refreshes the gallery. A grid tap
 * opens PreferentialActivity with the tapped model, and a gallery tap opens
 * PreferentialDetailActivity with the tapped position.
 */
package com.evvitix.childmain.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.childmain.R;
import com.evvitix.childmain.preferential.adapter.AdvertDesignOrderAdapter;
import com.evvitix.childmain.preferential.mode.ShaiXuanModel;
import com.evvitix.childmain.preferential.service.PreferentialService;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.view.CommonGalleryAdvertisementView;
import com.evvitix.header.view.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class PreferentialMainActivity extends BaseActivity implements
		CommonGalleryAdvertisementView.GalleryItemOnclik {

	public static final String TAG = "PreferentialMainActivity";

	private CommonGalleryAdvertisementView galleryAdvertisementView;// 广告条

	private LinearLayout adlayout;

	private CommonTitleBar titleBar;

	/**
	 * Shared with galleryAdvertisementView, which receives this same list in onCreate. MyImageData
	 * refills it in place instead of replacing it, so the gallery sees the new items.
	 */
	private List<AdvertModel> activities = null;

	private int[] imageIds = ConstData.PREFERENTIAL_IMAGES;
	private String[] describes = ConstData.PREFERENTIAL_TEXT;

	/**
	 * Matched by index with imageIds and describes. The grid loop reads up to describes.length
	 * entries, so this array and imageIds must be at least that long (six entries here), or the
	 * loop throws ArrayIndexOutOfBoundsException.
	 */
	private int[] types = { 188, 187, 191, 189, 190, 192};
	private List<ShaiXuanModel> advertlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferential_main);
		adlayout = (LinearLayout) findViewById(R.id.linner_brandmain_main);
		titleBar= (CommonTitleBar) findViewById(R.id.common_titlebar);
		titleBar.hideBackButton();
		titleBar.hideImageButton();
		// A null INDEX_TITLE puts an image into the title area, sized from the title dimension
		// resources; otherwise the title shows APP_NAME as text.
		if(ConstData.INDEX_TITLE==null){
			ImageView titleimage=new ImageView(this);
			titleimage.setLayoutParams(new ViewGroup.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.title_img_width_size), this.getResources().getDimensionPixelSize(R.dimen.title_img_height_size)));
			titleimage.setBackgroundResource(R.drawable.common_head_title_img);
			titleBar.setTitleLayoutContent(titleimage);
		}else{
			titleBar.setTitleText(ConstData.APP_NAME);
		}
		activities = new ArrayList<AdvertModel>();
		galleryAdvertisementView = new CommonGalleryAdvertisementView(this,
				activities, this);
		adlayout.addView(galleryAdvertisementView);

		Log.i(TAG, "savedInstanceState对象为" + savedInstanceState);

		// Started before the grid is built. Its result arrives later on the UI thread, so until
		// then the gallery shows the empty list.
		new MyImageData().execute();
		Log.i(TAG, "加载头部广告-------------");

		advertlist=new ArrayList<ShaiXuanModel>();
		for (int i = 0; i < describes.length; i++) {
			ShaiXuanModel orderForm = new ShaiXuanModel();
			orderForm.setImageid(imageIds[i]);
			orderForm.setTypeid(types[i]);
			orderForm.setDescribes(describes[i]);
			advertlist.add(orderForm);
		}
		AdvertDesignOrderAdapter mainPanelGridAdapter = new AdvertDesignOrderAdapter(
				this, advertlist);
		GridView gridView = (GridView) findViewById(R.id.gv_main_GridView);
		gridView.setAdapter(mainPanelGridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes advertlist directly, because the adapter builds one cell per
				// entry in the same order.
				ShaiXuanModel advertModel=advertlist.get(position);
				Intent intent=new Intent(PreferentialMainActivity.this,PreferentialActivity.class);
				intent.putExtra("advertModel",advertModel);
				PreferentialMainActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void setOnItemClickListener(View v, int position) {
		if (activities != null) {
			Intent intent = new Intent(this, PreferentialDetailActivity.class);
			// Passes the gallery position under the key activity_id, not a field of the tapped
			// AdvertModel.
			intent.putExtra("activity_id", position);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so no key is consumed here and Activity's
		// own onKeyDown handling is skipped.
		return false;
	}

	class MyImageData extends AsyncTask<Void, Void, List<AdvertModel>> {

		@Override
		protected List<AdvertModel> doInBackground(Void... params) {
			List<AdvertModel> advertList = null;
			try {
				// A JSON, IO or XML parsing failure is only printed and leaves advertList null,
				// which onPostExecute treats like an empty result.
				advertList = PreferentialService.getPreferentialAdList(
						PreferentialService.METHOD_GETHOMEADS, PreferentialService.CHILD_URL_MARKET);
				Log.i(TAG,advertList.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return advertList;
		}

		@Override
		protected void onPostExecute(List<AdvertModel> result) {
			// A null or empty result keeps the current list and leaves the loading image visible.
			// Otherwise the list is cleared and refilled before setPageView and
			// notifyDataSetChanged run, since the gallery holds this same list.
			if (result != null && result.size() != 0) {
				activities.clear();
				activities.addAll(result);

				galleryAdvertisementView.setPageView();
				galleryAdvertisementView.notifyDataSetChanged();
				galleryAdvertisementView.hideloadImageView();
			}
		}
	};

}
