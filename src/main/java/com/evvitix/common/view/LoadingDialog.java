/*
 * A dialog that shows the loading_dialog layout, optionally replacing the layout's text with a
 * message from the caller.
 */
package com.evvitix.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvitix.commonutil.R;

public class LoadingDialog extends Dialog {
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams lp;
	Context mContext;
	String showFont;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		ini();
	}
	
	public LoadingDialog(Context context, int theme,String showContent) {
		super(context, theme);

		this.mContext = context;
		// Must be assigned before ini(), which reads it while building the content view.
		this.showFont = showContent;
		ini();
	}
	
	/***
	 * 默认的dialog
	 */
	public LoadingDialog(Context context) {
		super(context);
		this.mContext = context;
		// Removing the title must come before ini(), since Dialog requires window features to be
		// requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ini();
	}

	private void ini() {
		inflater = LayoutInflater.from(mContext);

		View v = inflater.inflate(R.layout.loading_dialog, null);
		TextView txt_content = (TextView) v
				.findViewById(R.id.txt_loading_dialog_content);
		// A null or empty message, as in the two-argument constructor, keeps the text defined in
		// the layout.
		if (showFont != null && !showFont.equals("")) {
			txt_content.setText(showFont);
		}

		setContentView(v);
	}
}
