/*
 * A no-network notice inflated from common_no_network whose frame opens the system wireless
 * settings when tapped.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitix.commonutil.R;

public class NotNetWorkView extends LinearLayout {

	/**
	 * Kept for inflating the layout and for starting the settings activity.
	 */
	private Context mContext;

	public NotNetWorkView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public NotNetWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.common_no_network, this,
				true);

		// The whole frame is the tap target; it starts the settings screen through the context
		// given to the constructor.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_network_show);
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mContext.startActivity(new Intent(
						Settings.ACTION_WIRELESS_SETTINGS));
			}
		});

	}
}
