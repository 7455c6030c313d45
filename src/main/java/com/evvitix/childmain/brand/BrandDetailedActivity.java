/*
 * Shows one brand's details, fetched in the background by the id in the launching intent's
 * "brandId" extra. onCreate binds the views, shows the loading view, sets up the title bar and
 * starts loadData. init fills the views and setClickListener wires the rows only once a Brand
 * arrives, so the row handlers always find brand set. The rows open a phone call, a map, or the
 * shared brand ware list set up for offers or for products. Collecting a brand needs a logged-in
 * account: without one the login screen opens with request code 101, and onActivityResult retries
 * the collect once an account exists.
 */
package com.evvitix.childmain.brand;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.childmain.brand.service.BrandService;
import com.evvitix.childmain.setting.CommonLoginActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.activity.CommonBrandWareActivity;
import com.evvitix.common.buibaimap.CommonItemizedOverlay;
import com.evvitix.common.mode.Brand;
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.mode.MapModel;
import com.evvitix.common.util.AsyncImageLoader;
import com.evvitix.common.util.SystemUtil;

public class BrandDetailedActivity extends BaseActivity {
	private static final String TAG = "BrandDetailedActivity";

	private ImageView ivLogo;
	private ImageView ivGrade;

	private TextView tvTellNumber;
	private TextView tvAddress;
	private TextView tvStoreName;
	private TextView txtLike;
	private TextView txtChat;
	private TextView tvStoreDetail;
	private ScrollView mScrollView;

	private RelativeLayout rlShopDetail;
	private RelativeLayout rlNewPreferential;
	private RelativeLayout rlNewProduct;
	private RelativeLayout rlAddress, rlCall, rlComment, rlLike;

	private Context mContext;

	private Brand brand;
	/**
	 * This is only assigned after containsKey confirms the extra, so it never falls back to
	 * getInt's default of 0.
	 */
	private int brandId;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.brand_detaile, null);
		setContentView(view);
		Bundle bundle = getIntent().getExtras();
		// With no extras there is no id to load, so the activity closes and returns before any
		// view or task setup.
		if (bundle == null) {
			finish();
			return;
		}
		if (bundle.containsKey("brandId")) {
			mContext = this;
			brandId = bundle.getInt("brandId");
			findView();
			// findLoadView must run before showLoadView, which acts on the view it finds.
			findLoadView(R.id.fl_load_view);
			showLoadView();
			loadTitleBar();
			loadData();
		} else {
			finish();
		}
	}

	private void loadData() {
		new AsyncTask<Void, Void, Brand>() {

			@Override
			protected Brand doInBackground(Void... params) {
				// The call runs on the background thread; a null return means no data and is
				// handled in onPostExecute.
				return BrandService.getBrandDetails(brandId);
			}

			@Override
			protected void onPostExecute(Brand result) {
				// On success the order is: store brand, fill the views, drop the loading view,
				// then attach the listeners that read brand.
				if (result != null) {
					brand = result;
					init();
					hideLoadView();
					setClickListener();
				} else {
					SystemUtil.showToast(mContext, "没有数据");
					// With no brand the screen cannot render, so it shows a toast and closes.
					finish();
				}
			}
		}.execute();

	}

	private void findView() {
		rlNewPreferential = (RelativeLayout) findViewById(R.id.rl_brand_detaile_newPreferential);
		rlNewProduct = (RelativeLayout) findViewById(R.id.rl_brand_detaile_newProduct);
		rlAddress = (RelativeLayout) findViewById(R.id.rl_brand_detaile_address);
		rlCall = (RelativeLayout) findViewById(R.id.rl_brand_detaile_tellnumber);
		rlShopDetail = (RelativeLayout) findViewById(R.id.rl_brand_detaile_shopDetal);

		ivLogo = (ImageView) findViewById(R.id.iv_brand_detaile_storeLogo);
		ivGrade = (ImageView) findViewById(R.id.iv_brand_detaile_storeGrade);

		tvTellNumber = (TextView) findViewById(R.id.tv_brand_detaile_tellnumber);
		tvAddress = (TextView) findViewById(R.id.tv_brand_detaile_address);
		tvStoreName = (TextView) findViewById(R.id.tv_brand_detaile_storeName);
		txtLike = (TextView) findViewById(R.id.tv_brand_detaile_like);
		txtChat = (TextView) findViewById(R.id.tv_brand_detaile_chat);
		tvStoreDetail = (TextView) findViewById(R.id.tv_brand_detaile_shopDetaile);

		rlLike = (RelativeLayout) findViewById(R.id.rl_brand_detaile_like);
		rlComment = (RelativeLayout) findViewById(R.id.rl_brand_detaile_comment);
		mScrollView = (ScrollView) findViewById(R.id.scroll_brand_detail);

	}

	private void init() {
		tvStoreName.setText(brand.getStarName());
		// The two leading spaces separate the text from the neighbouring icon in the row.
		tvTellNumber.setText("  " + brand.getTel());
		tvAddress.setText("  " + brand.getAddress());
		// 等级
		if (brand.getIsRecom() == 0) {
			// An isRecom value other than 0 or 1 leaves the grade icon as the layout declares it.
			ivGrade.setVisibility(View.GONE);
		} else if (brand.getIsRecom() == 1) {
			ivGrade.setVisibility(View.VISIBLE);
		}

		// Appending "" turns the count into a String, so setText shows it as text.
		// AddBrandInterest later parses this text back to an int, so it must stay a plain integer.
		txtLike.setText(brand.getCollections() + "");
		txtChat.setText(brand.getTalkCount() + "");

		tvStoreDetail.setText(brand.getStarRemark());
		// The store description starts collapsed; the shop-detail row toggles it.
		tvStoreDetail.setVisibility(View.GONE);

		// 加载Logo图片
		SystemUtil.setImage(R.drawable.default_activity, ivLogo,
				brand.getStarLogo(), "images/infor/", new AsyncImageLoader(
						mContext), true, null, null);

	}

	private void setClickListener() {

		rlShopDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only VISIBLE and GONE are handled, and the row flips between those two states;
				// INVISIBLE is never set here.
				if (tvStoreDetail.getVisibility() == View.VISIBLE) {
					tvStoreDetail.setVisibility(View.GONE);
				} else if (tvStoreDetail.getVisibility() == View.GONE) {
					tvStoreDetail.setVisibility(View.VISIBLE);
					Log.i(TAG, "mScrollView.getScrollY() = "
							+ mScrollView.getScrollY());
					// The scroll is posted so it runs after the newly shown text has been laid
					// out. ScrollView clamps scrollTo to its content, so the fixed 1000 lands at
					// the bottom whenever the content is shorter than that.
					mScrollView.post(new Runnable() {
						@Override
						public void run() {
							mScrollView.scrollTo(0, 1000);
						}
					});

				}

			}

		});
		rlCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SystemUtil.call(BrandDetailedActivity.this, brand.getTel());

			}
		});

		rlAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(BrandDetailedActivity.this,
						CommonItemizedOverlay.class);
				MapModel mapMode = new MapModel();

				// Brand Y feeds latitude and brand X feeds longitude.
				mapMode.setLatitude(brand.getY());
				mapMode.setLongitude(brand.getX());
				intent.putExtra("MapModel", mapMode);
				intent.putExtra("txtAddress1", brand.getAddress());
				startActivity(intent);
			}

		});

		rlNewPreferential.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 品牌最新特惠
				Intent intent = new Intent(mContext,
						CommonBrandWareActivity.class);
				// The brand id goes under "shopId", the key the brand ware screen reads for its
				// owner.
				intent.putExtra("shopId", brandId);
				intent.putExtra("searchType", "preferential");
				intent.putExtra("layoutId",
						R.layout.preferential_main_grid_item);
				// The six ids are listed in the order of the slots in preferential_main_grid_item
				// that the list screen fills.
				int[] viewsId = new int[] { R.id.preferential_item_ImgPreferential,//ivlogo
						R.id.tv_preferential_item_tvshopName,//门店名称
						R.id.preferential_item_txt_mapcontent,
						R.id.preferential_item_tvdistance,
						R.id.preferential_item_txtPreferentialContext,//内容
						R.id.preferential_detail_isStick };
				intent.putExtra("viewId", viewsId);
				intent.putExtra("class",
						"com.evvitix.childmain.preferential.PreferentialDetailActivity");
				startActivity(intent);
			}

		});
		rlNewProduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 品牌最新划购
				Intent intent = new Intent(mContext,
						CommonBrandWareActivity.class);
				intent.putExtra("shopId", brandId);
				intent.putExtra("searchType", "product");
				intent.putExtra("layoutId", R.layout.product__main_grid_item);
				int[] viewsId = new int[] { R.id.preferential_item_ImgPreferential,//产品图片
						R.id.tv_preferential_item_tvshopName,//产品名称
						R.id.prce_item_txtPriceContext,//原价（现价）
						R.id.price_item_txt_shopContent,//店铺名称
						R.id.product_main_qiangico,
						R.id.preferential_item_txt_menDiancontent };
				intent.putExtra("viewId", viewsId);
				intent.putExtra("class",
						"com.evvitix.childmain.product.ProductDetailsActivity");
				startActivity(intent);
			}
		});
		rlLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rlComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtil.showToast(mContext, "该功能未开放");
			}
		});
		// A view holds one click listener, so this replaces the listener set on rlLike above.
		rlLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without an account the login screen opens, and request code 101 ties its result
				// back to onActivityResult.
				if (BaseApplication.userAccount == null) {
					Intent intent = new Intent(mContext,
							CommonLoginActivtiy.class);
					startActivityForResult(intent, 101);
				} else {
					// 收藏品牌
					new AddBrandInterest().execute();

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and the account are checked, so the collect retries whenever login
		// left an account set, whatever resultCode says.
		if (requestCode == 101) {
			if (BaseApplication.userAccount != null) {
				// 收藏品牌
				new AddBrandInterest().execute();

			}
		}

	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		titleBar.setwidget_Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The share button exists before the data loads, so it does nothing until brand is
		// non-null.
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (brand!= null) {
					// A user id of 0 is passed when nobody is logged in.
					int uId = 0;
					if(BaseApplication.userAccount!=null){
						uId = BaseApplication.userAccount.getuId();
					}
					String title=BrandDetailedActivity.this.getTitle().toString();
					SystemUtil.shareBrand(mContext, title, brand.getStarName(), uId, brandId);			
				}
			
			}
		});
		titleBar.setTitleText(R.string.brand_detailed);

	}

	/** Adds the brand to the logged-in user's collection, off the UI thread. */
	class AddBrandInterest extends AsyncTask<Void, Void, ErrorInfo> {

		@Override
		protected ErrorInfo doInBackground(Void... params) {
			// Both brand and userAccount were non-null when this task was started; it reads them
			// again on the background thread.
			return BrandService.addBrandInterest(
					brand.getgId(), BaseApplication.userAccount.getuId());
		}

		@Override
		protected void onPostExecute(ErrorInfo err) {
			if (err != null) {
				// A null ErrorInfo shows nothing; isTrue separates success from a server-reported
				// failure.
				if (err.isTrue()) {

					SystemUtil.showToast(mContext, "收藏成功");
					String sNum = txtLike.getText().toString();
					// The shown count is parsed and incremented locally instead of being reloaded,
					// for example "12" becomes "13".
					int num = Integer.parseInt(sNum);

					txtLike.setText(++num + "");
					// The account's liked-brand total is incremented to match, without a server
					// round trip.
					BaseApplication.userAccount.setLikeBrand(BaseApplication.userAccount
							.getLikeBrand() + 1);
				} else {
					// The server's message appears only while an account is still set.
					if (BaseApplication.userAccount != null) {
						SystemUtil.showToast(mContext,
								err.getErrMessage());
					}
				}
			}
		}
	}
}
