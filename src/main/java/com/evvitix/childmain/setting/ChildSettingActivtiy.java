/*
 * Shows the settings screen. It switches between a logged-out panel with a login button and a
 * logged-in panel with the user name, liked-item counts and a logout button, depending on whether
 * BaseApplication.userAccount is set. onCreate inflates the layout and calls findView, which binds
 * every view, sets up the title bar, calls initUserView and then init, which registers all click
 * handlers. Taps open other activities, start an update task, share the app, or open a shared
 * collection list configured through intent extras. Login is started for a result so the panel
 * refreshes on return, and logout clears the shared account state before refreshing.
 */
package com.evvitix.childmain.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.activity.CommonCollectionActivtity;
import com.evvitix.common.util.CommonUpdateTask2;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.MyAlertDialog;

/**
 * @Description: 更多 setting_main
 */
public class ChildSettingActivtiy extends BaseActivity
{
	private RelativeLayout rlSersionUpdate;
	private RelativeLayout rlAbout;
	private RelativeLayout rlTellFriend;
	private RelativeLayout rlSuggestion;
	private RelativeLayout rlNoLogin;
	private Button btnNowLogin;
	private Button btnLogout;
	private Context mContext;
	TextView txtVersion;
	private RelativeLayout rlLogin;
	private TextView txtLikePreferentialNumber;// 用户喜欢的优惠个数
	private TextView txtLikeBrandNumber;// 用户喜欢的品牌个数
	private TextView txtLikeProductNumber;// 用户喜欢的商品个数
	private LinearLayout layoutLikePreferential;
	private LinearLayout layoutLikeBrand;
	private LinearLayout layoutLikeProduct;
	private TextView txtUserName;// 用户登录名

	private static final String TAG = "ChildSettingActivtiy";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		mContext = this;
		findView();
	}

	private void findView()
	{
		rlSersionUpdate = (RelativeLayout) findViewById(R.id.rl_setting_main_sersionUpdate);
		rlAbout = (RelativeLayout) findViewById(R.id.rl_setting_main_about);
		rlTellFriend = (RelativeLayout) findViewById(R.id.rl_setting_main_tellFriend);
		rlSuggestion = (RelativeLayout) findViewById(R.id.rl_setting_main_suggestion);
		rlNoLogin = (RelativeLayout) findViewById(R.id.rl_setting_main_nologin);
		rlLogin = (RelativeLayout) findViewById(R.id.rl_setting_main_login);
		btnNowLogin = (Button) findViewById(R.id.btn_setting_main_nowlogin);
		btnLogout = (Button) findViewById(R.id.btn_setting_main_logout);
		txtVersion = (TextView) findViewById(R.id.txt_setting_main_nowversion);
		txtVersion.setVisibility(View.VISIBLE);
		// 用户信息
		txtLikePreferentialNumber = (TextView) findViewById(R.id.txt_setting_main_userLikePreferentialNumber);
		txtLikeBrandNumber = (TextView) findViewById(R.id.txt_setting_main_userLikeBrandNumber);
		txtLikeProductNumber = (TextView) findViewById(R.id.txt_setting_main_userLikeProductNumber);
		layoutLikePreferential = (LinearLayout) findViewById(R.id.ll_setting_main_likePreferential);
		layoutLikeBrand = (LinearLayout) findViewById(R.id.ll_setting_main_likeBrand);
		layoutLikeProduct = (LinearLayout) findViewById(R.id.ll_setting_main_likeProduct);
		txtUserName = (TextView) findViewById(R.id.txt_setting_main_userName);// 用户登录名
		// The logout button starts hidden; initUserView, called just below, shows it only when an
		// account is present.
		btnLogout.setVisibility(View.GONE);
		// findTitleBar must run before init, because init configures titleBar.
		findTitleBar(R.id.view_titleber);
		// initUserView runs only after every view field is bound, since it sets text and
		// visibility on them.
		initUserView();
		init();
	}

	/**
	 * @Description:初始化控件
	 */
	private void init()
	{

		String vn = getVersionName();
		// A null or empty version name falls back to the fixed text V3.0; onResume repeats this
		// same check.
		if (vn != null && !vn.equals(""))
			txtVersion.setText("当前版本：" + vn);
		else
			txtVersion.setText("当前版本：V3.0");

		// The back button is hidden, and the title bar's image button is set to open
		// SettingSystemActivity.
		titleBar.hideBackButton();
		titleBar.setTitleText(R.string.setting_more);
		titleBar.setImageButtonBG(R.drawable.btn_red_setting_selected);
		titleBar.setImageButtonOnclick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ChildSettingActivtiy.this,
						SettingSystemActivity.class);
				startActivity(intent);
			}
		});
		setClickListener();
	}

	public String getVersionName()
	{
		String versionName = "";
		try
		{
			// Looks up this app's own package. If it is not found, the error is logged and an
			// empty string is returned.
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.e(TAG, e.getMessage());
		}

		return versionName;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The version label is set again on every resume, in addition to the first setting in
		// init.
		String vn = getVersionName();
		if (vn != null && !vn.equals(""))
			txtVersion.setText("当前版本：" + vn);
		else
			txtVersion.setText("当前版本：V3.0");
	}

	/**
	 * @Description: 设置各个控件的事件监听
	 */
	private void setClickListener()
	{
		rlSersionUpdate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new CommonUpdateTask2 is built for each tap, with this activity and true
				// passed in.
				CommonUpdateTask2 updateTask = new CommonUpdateTask2(
						ChildSettingActivtiy.this, true);
				updateTask.execute();
			}

		});
		rlAbout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ChildSettingActivtiy.this,
						SettingAbout.class);
				startActivity(intent);
			}
		});

		rlSuggestion.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ChildSettingActivtiy.this,
						SettingFanKuiActivity.class);
				startActivity(intent);
			}
		});

		btnNowLogin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ChildSettingActivtiy.this,
						CommonLoginActivtiy.class);
				// Request code 100 is matched in onActivityResult to refresh the user panel after
				// the login screen closes.
				startActivityForResult(intent, 100);
			}
		});
		rlTellFriend.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The activity title is passed as text to SystemUtil.shareApp.
				SystemUtil.shareApp(ChildSettingActivtiy.this, getTitle()
						.toString());
			}
		});
		// 点击 喜欢的优惠
		layoutLikePreferential.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each liked-item entry opens the same CommonCollectionActivtity and configures it
				// through extras: searchType selects the data set, layoutId and the viewId array
				// name the grid item layout and its views, and class names the detail activity.
				Intent intent = new Intent(mContext,
						CommonCollectionActivtity.class);
				intent.putExtra("searchType", "preferential");
				intent.putExtra("layoutId",
						R.layout.preferential_main_grid_item);
				int[] viewsId = new int[] { R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.preferential_item_txt_mapcontent,
						R.id.preferential_item_tvdistance,
						R.id.preferential_item_txtPreferentialContext,
						R.id.preferential_detail_isStick };

				intent.putExtra("viewId", viewsId);
				//详细
				intent.putExtra("class",
						"com.evvitix.childmain.preferential.PreferentialDetailActivity");
				startActivity(intent);
			}

		});
		// 点击 喜欢的品牌
		layoutLikeBrand.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext,
						CommonCollectionActivtity.class);
				// Brand items use a three-view layout, against six views each for preferential and
				// product items.
				intent.putExtra("searchType", "brand");
				intent.putExtra("layoutId",
						R.layout.brand_main_grid_item);
				int[] viewsId = new int[] { R.id.iv_brand_main_item_logo,
						R.id.txt_brand_main_item_storeName,
						R.id.txt_brand_main_item_juli };
				intent.putExtra("viewId", viewsId);
				// The detail activity is given by its fully qualified name as a string, so
				// renaming or moving that class is not caught by the compiler.
				intent.putExtra("class",
						"com.evvitix.childmain.brand.BrandDetailedActivity");
				startActivity(intent);
			}

		});
		// 点击 喜欢的商品
		layoutLikeProduct.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext,
						CommonCollectionActivtity.class);
				// The product list reuses some preferential view ids inside its own product grid
				// layout.
				intent.putExtra("searchType", "product");
				intent.putExtra("layoutId",
						R.layout.product__main_grid_item);
				int[] viewsId = new int[] { R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.prce_item_txtPriceContext,
						R.id.price_item_txt_shopContent,
						R.id.product_main_qiangico,
						R.id.preferential_item_txt_menDiancontent
				};
				intent.putExtra("viewId", viewsId);
				intent.putExtra("class",
						"com.evvitix.childmain.product.ProductDetailsActivity");
				
				startActivity(intent);
			}

		});
		// 注销登录
		btnLogout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog acts only on confirm; cancel does nothing and leaves the session in
				// place.
				MyAlertDialog myAlertDialog = new MyAlertDialog(mContext,
						"注销后无法收到最新优惠、本地热点信息，是否退出？",
						new MyAlertDialog.IDialogAction()
						{

							@Override
							public void confirm()
							{
								// 清除以前设定的用户信息
								BaseApplication.userAccount = null;
								// The saved name and password are blanked in the shared settings
								// object, which is then stored through setSettingSystem.
								BaseApplication.settingSystem.setUserName("");
								BaseApplication.settingSystem.setPassword("");
								setSettingSystem(BaseApplication.settingSystem);
								// Only the password key is removed from the loginInfo preferences,
								// and commit writes the change synchronously; other stored entries
								// stay.
								getSharedPreferences("loginInfo", MODE_PRIVATE).edit().remove("password").commit();
								// With userAccount now null, this refresh switches the screen to
								// the logged-out panel.
								initUserView();

							}

							@Override
							public void cancel()
							{

							}
						});
				myAlertDialog.show();
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the panel is refreshed whether or not the login finished;
		// initUserView reads the current account state either way.
		if (requestCode == 100)// 用户登录后
		{
			initUserView();
		}
	}

	private void initUserView()
	{
		// 如果用户登录了
		if (BaseApplication.userAccount != null)// 有数据
		{
			Log.i(TAG, "有数据，用户登录成功");
			// 隐藏登录前布局
			rlNoLogin.setVisibility(View.GONE);
			rlLogin.setVisibility(View.VISIBLE);
			btnLogout.setVisibility(View.VISIBLE);
			// 设置用户信息
			txtUserName.setText(BaseApplication.userAccount.getUserName());// 用户登录名
			// Appending an empty string turns the count into a String, so setText shows it as
			// text; if the getter returns an int, passing it alone would select the resource-id
			// overload.
			txtLikePreferentialNumber.setText(BaseApplication.userAccount
					.getLikePreferential()
					+ "");
			txtLikeBrandNumber.setText(BaseApplication.userAccount
					.getLikeBrand() + "");
			txtLikeProductNumber.setText(BaseApplication.userAccount
					.getLikeProduct()
					+ "");
		} else
		{
			// 显示登录前布局
			rlNoLogin.setVisibility(View.VISIBLE);
			// Without an account, the logged-in panel and the logout button are both hidden.
			rlLogin.setVisibility(View.GONE);
			btnLogout.setVisibility(View.GONE);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Every key press returns false without calling super, so the Activity's default onKeyDown
		// handling is skipped for all keys and the event is reported as not handled.
		return false;
	}

}
