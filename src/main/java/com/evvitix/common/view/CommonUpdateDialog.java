/*
 * Shows update text rendered as HTML in a custom layout and forwards taps on its download and
 * cancel buttons to a caller-supplied interface.
 */
package com.evvitix.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvitix.commonutil.R;

/**
 * 升级提示
 */
public class CommonUpdateDialog extends AlertDialog {

	private String content;

	public interface UpdateDialogInterface {
		/**
		 * 下载更新
		 */
		public void download();

		/**
		 * 取消更新
		 */
		public void cancle();
	}

	/**
	 * May be null; both button handlers check before calling it.
	 */
	private UpdateDialogInterface mInterface;

	public CommonUpdateDialog(Context context, UpdateDialogInterface mInterface, String content) {
		super(context);
		this.content = content;
		this.mInterface = mInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update);
		TextView txtContent = (TextView) findViewById(R.id.txt_content);
		
		
		// content is parsed as HTML, so tags such as line breaks format the text rather than
		// showing as text.
		txtContent.setText(Html.fromHtml(content));
		Button btnDownload = (Button) findViewById(R.id.btn_download);
		btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Neither handler calls dismiss; closing the dialog is left to the callback.
				if (mInterface != null) {
					mInterface.download();
				}
			}

		});

		Button btnCancle = (Button) findViewById(R.id.btnCancel);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInterface != null) {
					mInterface.cancle();
				}
			}

		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Writes a marker to standard output each time the dialog is attached to a window.
		System.out.println("================================>UpdateDialog");
	}
}
