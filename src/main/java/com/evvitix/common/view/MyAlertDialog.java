/*
 * An AlertDialog with a fixed warning title and info icon that shows the given message and
 * forwards its two buttons to an IDialogAction callback.
 */
package com.evvitix.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evvitix.commonutil.R;

/**
 * 客户端统一风格的提示框
 */
public class MyAlertDialog extends AlertDialog {
	private Context mContext;
	private IDialogAction action;
	private String content;

	/**
	 * Only button taps reach it; closing the dialog in any other way calls neither method.
	 */
	public interface IDialogAction {
		/**
		 * 取消
		 */
		public void cancel();

		/**
		 * 确认
		 */
		public void confirm();
	}

	public MyAlertDialog(Context context, String content, IDialogAction action) {
		super(context);
		this.mContext = context;
		this.action = action;
		this.content = content;
		init();
	}

	public MyAlertDialog(Context context, int theme, String content, IDialogAction action) {
		super(context, theme);
		this.mContext = context;
		this.action = action;
		this.content = content;
		init();
	}

	private void init() {
		setTitle(mContext.getResources().getString(R.string.warn));
		setIcon(android.R.drawable.ic_dialog_info);
		setMessage(content);

		// setButton fills the positive button slot and setButton2 the negative one; action is
		// called without a null check, so a callback must be supplied.
		setButton(mContext.getResources().getString(R.string.Ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				action.confirm();
			}
		});

		setButton2(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				action.cancel();
			}
		});
	}
}
