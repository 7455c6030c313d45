/*
 * Stand-in for the app's Baidu map screen (the Baidu map SDK is not served here). It is started with
 * the extras "MapModel" (the place) and "txtAddress1" (its address) and shows them as text, where the
 * real screen shows a map with a marker.
 */
package com.evvitix.common.buibaimap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evvitix.common.mode.MapModel;

public class CommonItemizedOverlay extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MapModel mapModel = (MapModel) getIntent().getSerializableExtra("MapModel");
		TextView text = new TextView(this);
		text.setPadding(20, 20, 20, 20);
		text.setText(getIntent().getStringExtra("txtAddress1")
				+ (mapModel == null ? "" : "\n" + mapModel.getLatitude() + ", " + mapModel.getLongitude()));
		setContentView(text);
	}
}
