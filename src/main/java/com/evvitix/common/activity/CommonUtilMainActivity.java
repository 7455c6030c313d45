/*
 * Test screen that shows the common_main_test layout. showiamge has the View-parameter signature
 * of an XML click handler and starts CommonShowImageZoomActivity with no extras, so that activity
 * gets a null bundle and finishes.
 */
package com.evvitix.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvitix.commonutil.R;

public class CommonUtilMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_main_test);
    }

    public void showiamge(View v) {
        Intent intent = new Intent(this, CommonShowImageZoomActivity.class);
        startActivity(intent);
    }
}
