/*
 * Collects a username, email and password, validates them in a fixed order, and calls
 * UserService.userRegister directly from the click handler. On a successful ErrorInfo it returns
 * isRegister=true with result code 200, which also makes the login screen close. If no account is
 * set yet, it builds BaseApplication.userAccount from the form and the returned code. It then
 * saves the name and password into the shared SettingSystem and finishes. Server errors appear as
 * toasts, and a null response shows nothing. Focus changes swap field backgrounds, and a
 * TextWatcher changes the button's look once all three fields are filled.
 */
package com.evvitix.childmain.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.evvitix.common.mode.ErrorInfo;
import com.evvitix.common.mode.SettingSystem;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;

public class CommonRegisterActivity extends BaseActivity {

	private EditText etUserName;
	private EditText etEmail;
	private EditText etPassword;
	private Button btnRegister;
	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_register);
		// The activity context is kept for toasts.
		mContext = this;
		loadTitleBar();
		findView();
	}

	private void findView() {
		etUserName = (EditText) findViewById(R.id.et_common_register_username);
		etEmail = (EditText) findViewById(R.id.et_common_register_email);
		etPassword = (EditText) findViewById(R.id.et_common_register_password);
		btnRegister = (Button) findViewById(R.id.btn_common_register);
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
		// 邮箱得到焦点
		etEmail.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etEmail
							.setBackgroundResource(R.drawable.load1_h);
				} else {
					etEmail
							.setBackgroundResource(R.drawable.load1_n);
				}
			}
		});
		
		// Three separate watchers, each re-checking all three fields whenever any one changes.
		etUserName.addTextChangedListener(new MyTextWatcher());
		etPassword.addTextChangedListener(new MyTextWatcher());
		etEmail.addTextChangedListener(new MyTextWatcher());
		
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}
	// 注册
	void register(){
		// Only the email is trimmed once up front; the other fields are re-read and trimmed at
		// each use.
		String email=etEmail.getText().toString().trim();
		// Checks run in order and only the first failure is reported: all empty, then username,
		// empty email, email format, then password. For example, name "a", email "x" and an empty
		// password reports the format error, not the missing password.
		if(etUserName.getText().toString().trim().equals("")&&etEmail.getText().toString().trim().equals("")&&etPassword.getText().toString().trim().equals("")){
			SystemUtil.showToast(mContext, "请输入注册信息");
		 }else if(etUserName.getText().toString().trim().equals("")){
			 SystemUtil.showToast(mContext, "请输入用户名");
		 }else if(email.equals("")){
			 SystemUtil.showToast(mContext, "请输入Email");
		 }else if(!SystemUtil.isEmail(email)){
			 SystemUtil.showToast(mContext, "请输入正确的Email");
		 }else if(etPassword.getText().toString().trim().equals("")){
			 SystemUtil.showToast(mContext, "请输入密码");
		 }else{
			 // The trimmed values go to the service in the order name, email, password, inside the
			 // click handler rather than in an AsyncTask as login uses.
			 ErrorInfo e=UserService.userRegister(
					 etUserName.getText().toString().trim(), 
					 etEmail.getText().toString().trim(), 
					 etPassword.getText().toString().trim());
			 // A null ErrorInfo leaves the screen open with no message.
			 if(e!=null){
				 if(e.isTrue()){
					 SystemUtil.showToast(mContext, "注册成功");
					 // 通知注册成功 关闭登录页面
					 Intent intent = new Intent();
					 intent.putExtra("isRegister", true);
					 // CommonLoginActivtiy closes when isRegister is true, without checking this
					 // code.
					 setResult(200, intent);
					 // Filled only when no account exists, so an account already in
					 // BaseApplication is left untouched. The returned code is used as the user
					 // id.
					 if(BaseApplication.userAccount==null){
						 BaseApplication.userAccount=new UserAccount();
						 BaseApplication.userAccount.setuId(e.getCode());
						 BaseApplication.userAccount.setUserName(etUserName.getText().toString().trim());
						 BaseApplication.userAccount.setMyToken(ConstData.TOHEN);
						 BaseApplication.userAccount.setDiminutive(etUserName.getText().toString().trim());
						 BaseApplication.userAccount.setRealName(null);
						 BaseApplication.userAccount.setMobile(null);
						 BaseApplication.userAccount.setEmail(etEmail.getText().toString().trim());
						 BaseApplication.userAccount.setAge(null);
						 BaseApplication.userAccount.setAvatar(null);
						 BaseApplication.userAccount.setSign(null);
						 BaseApplication.userAccount.setLikePreferential(0);
						 BaseApplication.userAccount.setLikeProduct(0);
						 BaseApplication.userAccount.setLikeBrand(0);
					 }
					 // 保存当前的登录状态
					 SettingSystem setSyetem = BaseApplication.settingSystem;
					 setSyetem.setUserName(etUserName.getText().toString().trim());
					 setSyetem.setPassword(etPassword.getText().toString().trim());
					 setSettingSystem(setSyetem);
					 
					 finish();
				 }else{
					 SystemUtil.showToast(mContext, e.getErrMessage());
				 }
			 }
		    
		 }
	}

	/**
	 * The image button is hidden, and its click handler below does nothing.
	 */
	protected void loadTitleBar() {

		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText(R.string.common_register);

		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonRegisterActivity.this.finish();
			}
		});

		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
	
	class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The active look needs all three trimmed fields to be non-empty; the email format is
			// checked only in register().
			if(etUserName.getText().toString().trim().equals("")||
					etPassword.getText().toString().trim().equals("") ||
					etEmail.getText().toString().trim().equals("")){
				btnRegister.setTextColor(getResources().getColor(R.color.login_text_color));
				btnRegister.setBackgroundResource(R.drawable.load2_n);
			}else{
				btnRegister.setTextColor(Color.BLACK);
				btnRegister.setBackgroundResource(R.drawable.load2_h);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
}
