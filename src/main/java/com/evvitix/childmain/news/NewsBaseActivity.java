/*
 * Base screen for the news pages. onCreate creates the shared loading dialog and shows a toast
 * when SystemUtil reports no network connection. findBaseTopView looks up the back and share
 * buttons in the current content view, so it must run after setContentView. Until it runs, both
 * button fields are null, and initTopView and the listener setters depend on it having run.
 */
package com.evvitix.childmain.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.evvitix.childmain.R;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.common.view.LoadingDialog;

/**
 * 
 * 资讯模块基类
 * 
 */
public class NewsBaseActivity extends FragmentActivity {
	
	//view
	protected LoadingDialog dialog;			//加载框
	protected Button blackBtn; 				//返回键
	protected ImageButton shareBtn;			//分享按钮


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化加载框
		dialog=new LoadingDialog(this);
		
		//判断网络
		if(SystemUtil.isConnectInternet(this)==false)
			SystemUtil.showToast(this, "您的网络出错了!");
	}
	

	/**初始化顶部按钮*/
	protected void findBaseTopView(boolean isBlackBtnShow,boolean isShareBtnShow){
		// findViewById only searches the layout already set; if the layout has no such id, the
		// field stays null and any hide or listener call on it fails.
		blackBtn = (Button) findViewById(R.id.title_bar_btn_back);
		shareBtn = (ImageButton) findViewById(R.id.title_btn_share);
		initTopView(isBlackBtnShow,isShareBtnShow);
	}
	
	/**根据传入的参数隐藏按钮*/
	protected void initTopView(boolean isBlackBtnShow,boolean isShareBtnShow){
		// Only hides: passing true leaves the layout's own visibility, so a button hidden earlier
		// is never shown again.
		if(isBlackBtnShow==false)
			blackBtn.setVisibility(View.GONE);
		if(isShareBtnShow==false)
			shareBtn.setVisibility(View.GONE);
	}
	
	/**加载等待框*/
	protected void showDiaLog(){
		dialog.show();
	}
	/**取消加载等待框*/
	protected void hideDiaLog(){
		dialog.dismiss();
	}
	
	/**Set Button's listener*/
	protected void setBlackBtnListener(View.OnClickListener clickListener){
		blackBtn.setOnClickListener(clickListener);
	}
	protected void setShareBtnListener(View.OnClickListener clickListener){
		shareBtn.setOnClickListener(clickListener);
	}
	

}
