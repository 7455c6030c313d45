/*
 * Shows one product's details, looked up by the product_id extra. onCreate binds the views and
 * then starts LoadProductDetailsData, which fetches the details off the main thread. On success it
 * stores them in productDetails and fills the views; on failure it shows a toast and closes the
 * screen. Until that field is set, the click handlers that need the details do nothing. Collecting
 * the product goes through AddProductInterest, after a login round trip if no account is set, and
 * coming back from the comment screen can raise the shown comment count.
 */
package com.evvitix.childmain.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.BrandDetailedActivity;
import com.evvitix.childmain.product.model.ProductDetails;
import com.evvitix.childmain.product.service.ProductService;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.CommonCommentActivity;
import com.evvitix.common.activity.CommonGraphicDetailsActivity;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.CommonUserDefinedAdsView;
import com.evvitix.header.view.CommonTitleBar;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class ProductDetailsActivity extends Activity {

	private static final String TAG = "ProductDetailsActivity";
	private CommonTitleBar titleBar;
	private RelativeLayout imageTextLayout, rlShoucangLayout, PhoneRlayout,
			rlSelectBusinessInfo, rlChat;
	private int product_id;

	private LinearLayout loadingLayout;
	private TextView tvShoNameView, titleContent, txtPriceView, txtCostprice,
			tvCollectView, tvPhoneContentView, tvIntroduceContent,
			tvCommentOnView;
	private CommonUserDefinedAdsView definedAdsView;
	/**
	 * Null until LoadProductDetailsData succeeds, which is why the click handlers check it before
	 * use.
	 */
	private ProductDetails productDetails;
	private Context mContext = ProductDetailsActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		Bundle bundle = this.getIntent().getExtras();
		// With no extras at all, neither branch runs, so no views are bound and nothing loads;
		// with extras but no product_id, the screen closes.
		if (bundle != null) {
			if (bundle.containsKey("product_id")) {
				product_id = bundle.getInt("product_id");
				// The views must be bound before the task starts, since onPostExecute writes into
				// them.
				findView();
				new LoadProductDetailsData().execute();
			} else {
				finish();
			}
		}
	}

	private void findView() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
		txtPriceView = (TextView) findViewById(R.id.preferential_tv_txt_now_price);
		tvCollectView = (TextView) findViewById(R.id.product_deail_tv_Collect);
		rlShoucangLayout = (RelativeLayout) findViewById(R.id.pre_detail_rl_shoucang);
		tvCommentOnView = (TextView) findViewById(R.id.product_detail_tv_commentOn);
		txtCostprice = (TextView) findViewById(R.id.preferential_cost_priceTv);
		txtCostprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		titleContent = (TextView) findViewById(R.id.product_titleContent);
		tvPhoneContentView = (TextView) findViewById(R.id.product_detail_txt_phone_content);
		tvIntroduceContent = (TextView) findViewById(R.id.product_detail_txt_introduceContent);
		tvShoNameView = (TextView) findViewById(R.id.product_detail_txt_shop_name);
		definedAdsView = (CommonUserDefinedAdsView) findViewById(R.id.defined_AdsView);
		imageTextLayout = (RelativeLayout) findViewById(R.id.rl_product_detail_image_textInfo);
		loadingLayout = (LinearLayout) findViewById(R.id.linner_common_loading);
		PhoneRlayout = (RelativeLayout) findViewById(R.id.product_detail_layout_phone);
		rlSelectBusinessInfo = (RelativeLayout) findViewById(R.id.product_detail_rl_select_businessInfo);
		rlChat = (RelativeLayout) findViewById(R.id.rl_predetail_layout_char);
		rlChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductDetailsActivity.this,
						CommonCommentActivity.class);
				intent.putExtra("type", "product");
				intent.putExtra("inforId", product_id);
				// Request 201 is matched in onActivityResult, where an isDianPingOK extra of true
				// adds one to the shown comment count.
				startActivityForResult(intent, 201);
			}
		});
		rlSelectBusinessInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (productDetails != null) {
					Intent intent = new Intent(mContext,
							BrandDetailedActivity.class);
					// The brand screen is keyed by the details' star id.
					intent.putExtra("brandId", productDetails.getStarID());
					startActivity(intent);
				}
			}
		});
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (productDetails != null) {
					// Shares with user id 0 when no account is logged in.
					int userId = 0;
					if (BaseApplication.userAccount != null) {
						userId = BaseApplication.userAccount.getuId();
					}
					SystemUtil.shareProduct(mContext, getTitle().toString(),
							productDetails.getName(), userId, product_id);
				}
			}
		});
		titleBar.setTitleText(R.string.product_detail);
		imageTextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (productDetails != null) {

					Intent intent = new Intent(ProductDetailsActivity.this,
							CommonGraphicDetailsActivity.class);
					Log.i(TAG,
							"新品图文详情ID" + productDetails.getAid()
									+ "");
					// Sends the details' aid under the product_id key, not the id this screen was
					// opened with.
					intent.putExtra("product_id", productDetails.getAid());
					intent.putExtra("typeId", "Product");
					startActivity(intent);
				}
			}
		});

		rlShoucangLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApplication.userAccount == null) {
					Intent intent = new Intent(mContext,
							CommonLoginActivtiy.class);
					// When login returns with request 101, onActivityResult repeats the collect
					// request if an account is now set and the details have loaded, whatever the
					// result code.
					startActivityForResult(intent, 101);
				} else if (productDetails != null) {
					new AddProductInterest().execute(productDetails.getAid(),
							BaseApplication.userAccount.getuId());
				}
			}
		});
		PhoneRlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials whatever text the phone field holds, which onPostExecute sets from the
				// details' remark.
				SystemUtil.call(ProductDetailsActivity.this,
						tvPhoneContentView.getText().toString());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			if (BaseApplication.userAccount != null && productDetails != null) {
				new AddProductInterest().execute(productDetails.getAid(),
						BaseApplication.userAccount.getuId());
			}
		} else if (requestCode == 201) {
			if (data != null) {
				boolean isDianPingOK = data.getBooleanExtra("isDianPingOK",
						false);
				if (isDianPingOK) {
					// The count is parsed back from the view, which onPostExecute filled with the
					// talk count as a plain integer; e.g. "4" becomes "5".
					int number = Integer.parseInt(tvCommentOnView.getText()
							.toString());
					tvCommentOnView.setText((number + 1) + "");
				}
			}
		}
	}

	class LoadProductDetailsData extends
			AsyncTask<Void, Void, ProductDetails> {
		@Override
		protected ProductDetails doInBackground(Void... params) {
			// This local shadows the field; the field is assigned only in onPostExecute, on the
			// main thread.
			ProductDetails productDetails = null;
			try {
				// User id 0 is sent when nobody is logged in.
				int userId = 0;
				if (BaseApplication.userAccount != null) {
					userId = BaseApplication.userAccount.getuId();
				}
				productDetails = ProductService.getProductDetails(
						ProductService.METHOD_GET_PRODUCT_DETAILS,
						ProductService.CHILD_URL_MARKET, product_id, userId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			// Null here after any caught parsing or network exception or if the service returned
			// null; onPostExecute then shows a toast and finishes.
			return productDetails;
		}

		@Override
		protected void onPostExecute(ProductDetails result) {
			if (result != null) {
				productDetails = result;
				tvShoNameView.setText(result.getName());
				// Sale goes to the current price and max count to the struck-through cost price,
				// each shown behind a ￥ sign.
				txtPriceView.setText("￥" + result.getSale());
				txtCostprice.setText("￥" + result.getMaxCount());
				tvCollectView.setText(result.getCollections() + "");
				tvCommentOnView.setText(result.getTalkCount() + "");
				tvPhoneContentView.setText(result.getRemark());
				tvIntroduceContent.setText(result.getBrief());
				titleContent.setText(result.getShopName());
				// The ad carousel is set up only when at least one image url came back; otherwise
				// it stays as laid out.
				if (result.getImgUrl() != null
						&& result.getImgUrl().size() != 0) {
					definedAdsView.setImgs(R.drawable.page_select_h,
							R.drawable.page_def_n);
					definedAdsView.setAdvertisements(result.getImgUrl());
					definedAdsView.setOnPageChangeListener();
					definedAdsView.notifyDataSetChanged(result.getImgUrl());
				}
				// The loading overlay is hidden only on success; on failure the activity finishes
				// instead.
				loadingLayout.setVisibility(View.GONE);
			} else {
				SystemUtil.showToast(ProductDetailsActivity.this, "网络异常，读取数据失败!");
				ProductDetailsActivity.this.finish();
			}
		}

	}

	/** Adds the product (params: product id, user id) to the user's collection. */
	class AddProductInterest extends AsyncTask<Integer, Void, ErrorInfo> {
		@Override
		protected ErrorInfo doInBackground(Integer... params) {
			// params[0] is the product aid and params[1] the user id, in the order both callers
			// pass them.
			return ProductService.addProductInterest(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ErrorInfo err) {
			// On success the shown collect count and the account's liked-product count both go up
			// by one.
			if (err.isTrue()) {
				SystemUtil.showToast(mContext, "收藏成功");
				// The count is parsed back from the TextView, so it must hold a plain
				// integer as set by LoadProductDetailsData; any other text throws
				// NumberFormatException.
				int number = Integer.parseInt(tvCollectView.getText()
						.toString());
				tvCollectView.setText((number + 1) + "");
				BaseApplication.userAccount.setLikeProduct(BaseApplication.userAccount
						.getLikeProduct() + 1);
			} else if (BaseApplication.userAccount != null) {
				SystemUtil.showToast(mContext, err.getErrMessage());
			}
		}
	}
}
