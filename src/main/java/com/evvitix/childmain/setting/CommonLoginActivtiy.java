/*
 * Lets a user sign in. Saved credentials from the private "loginInfo" preferences are prefilled,
 * and the login button changes look as the fields fill. On click, login() checks the fields and
 * runs UserService.userLogin in an AsyncTask. On success it sets BaseApplication.userAccount,
 * returns it to the caller with result code 100, saves the credentials to both the preferences and
 * the shared SettingSystem, and finishes. The title bar's image button opens registration with
 * request code 200, and a reply carrying isRegister true closes this screen too.
 */
package com.evvitix.childmain.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvitix.childmain.R;
import com.evvitix.childmain.setting.service.UserService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.LoadingDialog;

@SuppressLint("ResourceAsColor")
public class CommonLoginActivtiy extends BaseActivity {
	private Context mContext;
	private EditText etUserName;
	private EditText etPassword;
	private Button btnLogin;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_login);
		// The activity itself is kept rather than the application context, because LoadingDialog
		// and startActivity are given this context.
		mContext = this;
		loadTitleBar();
		findView();
	}

	private void findView() {
		btnLogin = (Button) findViewById(R.id.btn_common_login_login);
		etUserName = (EditText) findViewById(R.id.et_common_login_username);
		etPassword = (EditText) findViewById(R.id.et_common_login_password);

		// 设置登录的信息
		final LoginInfo loginInfo = getUserInfo();
		// getUserInfo returns "" for missing keys, so in practice the emptiness test decides. A
		// stored name alone switches the button to its active look (black text, load2_h).
		if (loginInfo.userName != null && !loginInfo.userName.equals("")) {
			etUserName.setText(loginInfo.userName);
			btnLogin.setTextColor(Color.BLACK);
			btnLogin.setBackgroundResource(R.drawable.load2_h);
		}
		// Either stored value alone activates the button look even if the other is empty; the
		// TextWatcher recomputes it on the first edit.
		if (loginInfo.password != null && !loginInfo.password.equals("")) {
			etPassword.setText(loginInfo.password);
			btnLogin.setTextColor(Color.BLACK);
			btnLogin.setBackgroundResource(R.drawable.load2_h);
		}

		// 用户名得到焦点
		etUserName
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							etUserName.setBackgroundResource(R.drawable.load1_h);
						} else {
							etUserName.setBackgroundResource(R.drawable.load1_n);
						}
					}
				});
		// 密码得到焦点
		etPassword
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							etPassword
									.setBackgroundResource(R.drawable.load1_h);
						} else {
							etPassword
									.setBackgroundResource(R.drawable.load1_n);
						}
					}
				});

		// Each field has its own watcher, but each watcher tests both fields, so an edit to either
		// re-evaluates the pair.
		etUserName.addTextChangedListener(new MyTextWatcher());
		etPassword.addTextChangedListener(new MyTextWatcher());

		// The button stays clickable whatever its look; login() does the emptiness checks itself.
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		// 商家合作: 商家加盟
		findViewById(R.id.txt_common_login_hezuo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, SettingSellerActivity.class));
			}
		});
	}

	public void login() {
		// Values are trimmed before checking and sending, so " bob " logs in as "bob" and an
		// all-space password counts as empty.
		if (etUserName.getText().toString().trim().equals("")) {
			SystemUtil.showToast(mContext, "用户名不能为空");
		} else {
			if (etPassword.getText().toString().trim().equals("")) {
				SystemUtil.showToast(mContext, "密码不能为空");
			} else {
				// Read once into finals captured by the task, so edits made while the request runs
				// do not change what gets saved.
				final String userName = etUserName.getText().toString().trim();
				final String password = etPassword.getText().toString().trim();
				final LoadingDialog dialog = new LoadingDialog(mContext,
						R.style.loading_dialog, "正在登录");
				dialog.show();
				// doInBackground runs off the UI thread; onPostExecute runs back on it, where the
				// dialog and views may be touched.
				new AsyncTask<Void, Void, UserAccount>() {
					@Override
					protected UserAccount doInBackground(Void... params) {
						return UserService.userLogin(userName,
								password);
					}

					protected void onPostExecute(UserAccount result) {// 在这里处理请求的结果
						dialog.dismiss();
						// A null result is always reported as wrong credentials; no separate
						// message is shown for other failures.
						if (result != null) {
							BaseApplication.userAccount = new UserAccount(
									result, password);
							// 通知登录完成
							Intent intent = new Intent();
							intent.putExtra("userAccount",
									BaseApplication.userAccount);
							// The result must be set before finish() for the caller to receive the
							// userAccount extra.
							setResult(100, intent);
							// 保存账号密码
							LoginInfo li = new LoginInfo();
							li.userName=userName;
							li.password=password;
							setUserInfo(li);
							// 保存当前的登录状态
							SettingSystem setSyetem = BaseApplication.settingSystem;
							setSyetem.setUserName(userName);
							setSyetem.setPassword(password);
							setSettingSystem(setSyetem);

							finish();
						} else {
							SystemUtil.showToast(mContext, "用户名或密码错误");
						}
					}
				}.execute();
			}
		}
	}

	// 加载title
	protected void loadTitleBar() {
		// findTitleBar fills the inherited titleBar field, so it must come before every titleBar
		// call below.
		findTitleBar(R.id.view_titleber);
		titleBar.setImageButtonBG(R.drawable.common_register);
		titleBar.setTitleText(R.string.common_login);

		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonLoginActivtiy.this,
						CommonRegisterActivity.class);
				// Request code 200 is the one matched in onActivityResult.
				startActivityForResult(intent, 200);// 点击注册页面，等注册成功后在关闭登录页面
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent means the register screen closed without setting a result. resultCode is
		// not checked, so only the isRegister extra decides; it defaults to false when absent.
		if (requestCode == 200 && intent != null) {
			Bundle bl = intent.getExtras();
			boolean isRegister = bl.getBoolean("isRegister");
			if (isRegister) {
				finish();
			}
		}
	}

	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The active look needs both trimmed fields to be non-empty. For example, name "a"
			// with password "   " stays inactive.
			if (etUserName.getText().toString().trim().equals("")
					|| etPassword.getText().toString().trim().equals("")) {
				btnLogin.setTextColor(getResources().getColor(R.color.login_text_color));
				btnLogin.setBackgroundResource(R.drawable.load2_n);
			} else {
				btnLogin.setTextColor(Color.BLACK);
				btnLogin.setBackgroundResource(R.drawable.load2_h);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Plain holder for the two values read from or written to preferences.
	 */
	class LoginInfo {
		String userName;
		String password;
	}
	public LoginInfo getUserInfo(){
		LoginInfo loginInfo=new LoginInfo();
		// The file name and the keys must match setUserInfo exactly, or saved credentials are no
		// longer found.
		SharedPreferences share = getSharedPreferences("loginInfo", MODE_PRIVATE);
		loginInfo.userName = share.getString("username", "");
		loginInfo.password = share.getString("password", "");
		return loginInfo;
	}
	public void setUserInfo(LoginInfo li){
		SharedPreferences share = getSharedPreferences("loginInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("username", li.userName);
		editor.putString("password", li.password);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
}
