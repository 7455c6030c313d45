/*
 * Shows the feedback page in a WebView, reusing the setting_about layout under its own title. An
 * AsyncTask builds the address from ConstData.APP_ID. onPostExecute loads it on the UI thread and
 * hides the rl_load overlay.
 */
package com.evvitix.childmain.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evvitix.childmain.R;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.util.ConstData;

public class SettingFanKuiActivity extends BaseActivity {
	private WebView wvAbout;
	private Context mContext;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText(R.string.setting_fankui);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// rlLoad is declared at the end of the class.
		rlLoad =( FrameLayout) findViewById(R.id.rl_load);
		mContext=getApplicationContext();
		wvAbout=(WebView) findViewById(R.id.wv_setting_about_content);
		
		WebSettings ws = wvAbout.getSettings();
		// These settings are applied before the load so they take effect on the first page.
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		new AsyncTask<Void, Void, String>(){
			protected String doInBackground(Void... params) {
				return "http://portal.example/FeedBack.aspx?appid="+ConstData.APP_ID;
			}
			protected void onPostExecute(String result) {
				wvAbout.loadUrl(result);
				// The overlay hides when loading starts, not when the page has rendered.
				rlLoad.setVisibility(View.GONE);
			}
		}.execute();
	}
	private FrameLayout rlLoad;
	
}
