/*
 * Shows one offer, identified by the int "activity_id" intent extra, and closes at once if the
 * extra is absent. findViews binds the views and attaches click handlers. init sets up the title
 * bar and starts LoadPreferentialDetailData, whose onPostExecute stores preferentialDetails and
 * fills the views, or closes the screen on failure. Handlers that need the details check
 * preferentialDetails for null, so taps before the load finishes do nothing. Login and commenting
 * run in other activities under request codes 101 and 201. onActivityResult finishes the collect
 * or raises the on-screen comment count.
 */
package com.evvitix.childmain.preferential;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.preferential.mode.PreferentialDetails;
import com.evvitix.childmain.preferential.service.PreferentialService;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.activity.CommonCommentActivity;
import com.evvitix.common.activity.CommonGraphicDetailsActivity;
import com.evvitix.common.buibaimap.CommonItemizedOverlay;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.mode.MapModel;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonUserDefinedAdsView;
import com.evvitix.header.view.CommonTitleBar;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 优惠活动详细内容
 *
 */

public class PreferentialDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "PreferentialActivity";
	/**
	 * Set when the activity object is constructed, so it is available to every handler and task
	 * below.
	 */
	private Context mContext=this;
	private TextView txtShopName,txtNowPrice,btn_collectNumber,btn_comment_onNunber,txtAddressContent,txtActiviyDetailContent,txtPreferentialDetailTitle;
	private int activity_id;
	private CommonTitleBar titleBar;
	private RelativeLayout layoutAddress,imageTextLayout,rlSelectBusinessInfo,rlShoucangLayout,rlChat;
	private PreferentialDetails preferentialDetails;
	private LinearLayout loadingLayout;
	private CommonUserDefinedAdsView definedAdsView;
	private ImageView imgPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "PreferentialActivity onCreate");
		setContentView(R.layout.preferential_preferential_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("activity_id")) {
			// The cast unboxes an Integer extra into the int id used by the load, comment and
			// share calls.
			activity_id=(Integer) bundle.get("activity_id");
			findViews();
			init();
		} else {
			// Without an id the screen closes before any view is bound or any load starts.
			this.finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	void findViews() {
		definedAdsView=(CommonUserDefinedAdsView) findViewById(R.id.defined_AdsView);
		titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
		txtShopName=(TextView) findViewById(R.id.preferential_detail_txt_shop_name);
		txtNowPrice=(TextView) findViewById(R.id.preferential_tv_txt_now_price);
		txtPreferentialDetailTitle=(TextView) findViewById(R.id.preferential_detail_title);
		rlShoucangLayout=(RelativeLayout) findViewById(R.id.pre_detail_rl_shoucang);
		btn_collectNumber=(TextView) findViewById(R.id.preferential_btn_collectNumber);
		btn_comment_onNunber=(TextView) findViewById(R.id.preferential_btn_comment_onNunber);
		txtAddressContent = (TextView) findViewById(R.id.preferential_detail_txt_place_content);
		txtActiviyDetailContent = (TextView) findViewById(R.id.preferential_detail_txt_preferential_detail_content);
		layoutAddress = (RelativeLayout) findViewById(R.id.preferential_detail_layout_address);
		imageTextLayout=(RelativeLayout) findViewById(R.id.rl_product_detail_image_textInfo);
		rlSelectBusinessInfo=(RelativeLayout) findViewById(R.id.product_detail_rl_select_businessInfo);
		loadingLayout = (LinearLayout) findViewById(R.id.linner_common_loading);
		imgPhone=(ImageView) findViewById(R.id.preferential_detail_img_phone);
		rlChat=(RelativeLayout) findViewById(R.id.rl_predetail_layout_chat);
		rlChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferentialDetailActivity.this,
						CommonCommentActivity.class);
				intent.putExtra("type", "preferential");
				intent.putExtra("inforId", activity_id);
				// Request code 201 routes the comment screen's result to the comment-count branch
				// of onActivityResult.
				startActivityForResult(intent, 201);
			}
		});
		rlSelectBusinessInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (preferentialDetails!=null) {
					Intent intent=new Intent(mContext,BrandDetailedActivity.class);
					Log.i(TAG, "商家ID---------"+preferentialDetails.getStarID());
					// The brand screen is keyed by the offer's star id, not by the offer id.
					intent.putExtra("brandId", preferentialDetails.getStarID());
					startActivity(intent);
				}
			}
		});
		
		imageTextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (preferentialDetails != null) {
					Intent intent = new Intent(
							PreferentialDetailActivity.this,
							CommonGraphicDetailsActivity.class);
					// The graphic detail screen receives the offer's aid together with the type
					// tag "Preferential".
					intent.putExtra("product_id",
							preferentialDetails.getAid());
					intent.putExtra("typeId", "Preferential");
					startActivity(intent);
				}
			}
		});
		rlShoucangLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to login with request 101. onActivityResult then
				// retries the collect if the login set userAccount. Before the details have
				// loaded a logged-in user's tap does nothing.
				if (BaseApplication.userAccount == null) {
					Intent intent = new Intent(mContext, CommonLoginActivtiy.class);
					startActivityForResult(intent,101);
				}else if (preferentialDetails != null) {
					new AddPreferentialInterest().execute(preferentialDetails.getAid(),BaseApplication.userAccount.getuId());
				}
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached whenever the login screen returns, whatever its result code. The collect runs
		// only if a user is now logged in and the details have loaded, with the same steps as the
		// collect click handler.
		if(requestCode==101){
			if (BaseApplication.userAccount != null && preferentialDetails != null) {
				new AddPreferentialInterest().execute(preferentialDetails.getAid(),BaseApplication.userAccount.getuId());
			}
		}else if (requestCode == 201 && data!=null) {
			boolean isDianPingOK=data.getBooleanExtra("isDianPingOK", false);
			if (isDianPingOK) {
				// Bumps the displayed comment count by parsing the label that onPostExecute filled
				// from getTalkCount. For example "12" becomes "13". The server is not reloaded.
				int number=Integer.parseInt(btn_comment_onNunber.getText().toString());
				btn_comment_onNunber.setText((number+1)+"");
			}
		}
	}
	
	void init() {
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferentialDetailActivity.this.finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			public void onClick(View v) {
				if (preferentialDetails != null) {
					// A logged-out user shares with user id 0.
					int uId = 0;
					if (BaseApplication.userAccount != null) {
						uId = BaseApplication.userAccount.getuId();
					}
					// The share title comes from the activity's own title, not from the title bar
					// text set below.
					SystemUtil.sharePreferential(mContext, PreferentialDetailActivity.this.getTitle().toString(),preferentialDetails.getName(), uId, activity_id);
				}
			}
		});
		titleBar.setTitleText(R.string.preferential_tial);
		// The load starts only after every handler is attached. Until it finishes,
		// preferentialDetails stays null.
		new LoadPreferentialDetailData().execute();
	}
	
@Override
	public void onClick(View v) {
	}
	
	/**
	 * Fetches the offer details on a background thread and fills the screen on the UI thread. A
	 * logged-in user's id goes with the request; otherwise 0 is sent. A JSON, IO or XML parse
	 * exception is printed and leaves the result null, which onPostExecute treats the same as no
	 * data.
	 */
	class LoadPreferentialDetailData extends AsyncTask<Void, Void, PreferentialDetails>{
		@Override
		protected PreferentialDetails doInBackground(Void... params) {
			PreferentialDetails details=null;
			int uId=0;
			try {
				if(BaseApplication.userAccount!=null){
					uId=BaseApplication.userAccount.getuId();
				}
				details=PreferentialService.getPreferentialDetails(PreferentialService.METHOD_GET_PREFERENTIAL_DETAILS,PreferentialService.CHILD_URL_MARKET,activity_id,uId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return details;
		}
		@Override
		protected void onPostExecute(final PreferentialDetails result) {
			if (result != null) {
	
				// Stored first so that the null checks in the click handlers pass from this point
				// on.
				preferentialDetails=result;
				
				txtShopName.setText(result.getName());
				// A dutch value of -1 shows "现场消费" (pay on site). Any other value is shown with a
				// yuan sign, so 25 becomes "￥25".
				if (result.getDutch() == -1) {
					txtNowPrice.setText("现场消费");
				}else {
					txtNowPrice.setText("￥"+result.getDutch());
				}
				
				btn_collectNumber.setText(result.getInterestCount()+"");
				btn_comment_onNunber.setText(""+result.getTalkCount());
				// Concatenating with an empty string turns the address value into a String for the
				// text view.
				txtAddressContent.setText(result.getAddress() + "");
				
				txtActiviyDetailContent.setText(result.getNotice());
				txtPreferentialDetailTitle.setText(result.getShopName());
				// The phone and address handlers capture result directly rather than reading the
				// field.
				imgPhone.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						 SystemUtil.call(PreferentialDetailActivity.this,result.getNumber());
						 
					}
				});
				txtAddressContent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								PreferentialDetailActivity.this,
								CommonItemizedOverlay.class);
						MapModel mapMode = new MapModel();
						
						// y is passed to the map as latitude and x as longitude.
						mapMode.setLatitude(result.getY());
						mapMode.setLongitude(result.getX());
						intent.putExtra("txtAddress1", result.getAddress());
						intent.putExtra("MapModel", mapMode);
						startActivity(intent);
					}
				});
				// The image gallery is filled only when the image list is non-null and non-empty.
				// Otherwise the view is left as the layout defines it.
				if (result.getImgUrl()!=null && result.getImgUrl().size() !=0) {
					definedAdsView.setImgs(R.drawable.page_select_h,R.drawable.page_def_n);
					definedAdsView.setAdvertisements(result.getImgUrl());
					definedAdsView.setOnPageChangeListener();
					definedAdsView.notifyDataSetChanged(result.getImgUrl());
				}
				 
				// Hides the loading overlay only if it is present and still showing.
				if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
					loadingLayout.setVisibility(View.GONE);
					
				}
			} else {
				// A null result closes the screen and shows a network error toast.
				PreferentialDetailActivity.this.finish();
				SystemUtil.showToast(mContext, "网络异常!!");
			}
		}
	}

	/** Adds the offer (params: offer id, user id) to the user's collection, off the UI thread. */
	class AddPreferentialInterest extends AsyncTask<Integer, Void, ErrorInfo>{
		@Override
		protected ErrorInfo doInBackground(Integer... params) {
			return PreferentialService.addPreferentialInterest(params[0],params[1]);
		}

		@Override
		protected void onPostExecute(ErrorInfo err) {
			// On success the displayed collect count is parsed and raised by one, for example "7"
			// becomes "8". The logged-in user's liked-offer total is also raised by one. On
			// failure the server's message is shown only while a user is still logged in.
			if (err.isTrue()) {
				SystemUtil.showToast(mContext, "收藏成功");
				int number=Integer.parseInt(btn_collectNumber.getText().toString());
				btn_collectNumber.setText((number+1)+"");
				BaseApplication.userAccount.setLikePreferential(BaseApplication.userAccount.getLikePreferential()+1);
			}else {
				if (BaseApplication.userAccount != null) {
					SystemUtil.showToast(mContext, err.getErrMessage());
				}
			}
		}
	}
}
