/*
 * Inflates a title bar layout into this RelativeLayout and keeps references to its back button,
 * title text, share image button, progress bar and clickable title area. Callers then use the
 * setters to change what shows and to attach click listeners. initView runs from every
 * constructor, so the child views are in place before any other method is called.
 */
package com.evvitix.childmain.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.childmain.R;

/**
 * 
 * @Description:页面标题栏
 * 
 */
public class NewsTitleBar extends RelativeLayout {

	private Button backButton;
	private Context context;

	private ImageButton shareImageButton;
	private TextView titleTextView;
	private ProgressBar progressBar;
	private LinearLayout titleClickLayout;

	public NewsTitleBar(Context context) {
		super(context);
		initView(context);
	}

	public NewsTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NewsTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Passing this as the root with attach set to true adds the inflated views as children of
		// this bar. That is why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.news_titlebar_layout,
				this, true);

		titleTextView = (TextView) findViewById(R.id.title_bar_text);
		shareImageButton = (ImageButton) findViewById(R.id.title_btn_share);
		progressBar = (ProgressBar) findViewById(R.id.title_progressbar);
		backButton = (Button) findViewById(R.id.title_bar_btn_back);
		titleClickLayout = (LinearLayout) findViewById(R.id.title_click_top);

		// The share button starts disabled. Nothing in this class enables it again, so a caller
		// must do so through getImageButton.
		shareImageButton.setEnabled(false);

	}

	public void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

	public void hideImageButton() {
		shareImageButton.setVisibility(View.GONE);
	}
	
	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Exposes the share button directly so that callers can change state this class does not
	 * cover, such as enabling it.
	 */
	public ImageButton getImageButton() {
		return shareImageButton;
	}

	/**
	 * Sets the title from a string resource and leaves the visibility of both buttons unchanged.
	 */
	public void setTitleText(int id) {
		String titleText = context.getResources().getString(id);
		titleTextView.setText(titleText);
	}

	public void setImageButtonOnclick(OnClickListener shareOnClickListener) {
		shareImageButton.setOnClickListener(shareOnClickListener);
	}

	public void setBackButtonOnclick(OnClickListener backOnClickListener) {
		backButton.setOnClickListener(backOnClickListener);
	}

	/**
	 * Makes the share and back buttons visible again, undoing any earlier hideImageButton or
	 * hideBackButton, and sets the title from a plain string.
	 */
	public void setImageAndTitleText(String title) {
		shareImageButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		titleTextView.setText(title);
	}
	
	/**
	 * Shows only the back button, leaves the share button as it was, and sets the title from a
	 * string resource.
	 */
	public void setTitleTextById(int id) {
		backButton.setVisibility(View.VISIBLE);
		String title = context.getResources().getString(id);
		titleTextView.setText(title);
	}
	
	/**
	 * The listener goes on the title area container, not on the title text view.
	 */
	public void set_LinearLayoutClick(OnClickListener titleLayoutClick){
		titleClickLayout.setOnClickListener(titleLayoutClick);
	}

	public void setBackButtonText(String string) {
		backButton.setText(string);
	}
}
