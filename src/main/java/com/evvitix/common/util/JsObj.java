/*
 * Holds a context, a list of image paths and an activity class; showImage starts that activity
 * with the list under "images" and the chosen index under "index", and does nothing when the list
 * is null or empty.
 */
package com.evvitix.common.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JsObj {

    private static final String TAG = "JsObj";

    private Context context;
    private List<String> images;
    private Class showClass;

    public JsObj(Context context, List<String> images, Class showClass) {
        this.context = context;
        this.images = images;
        this.showClass = showClass;
    }

    public void showImage(int index) {
        Log.v(TAG, "index:" + index);
        if (images != null && images.size() > 0) {
            Intent intent = new Intent();
            // NEW_TASK lets startActivity work when the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, showClass);
            // The cast requires the list to really be an ArrayList; any other List type throws
            // here.
            intent.putStringArrayListExtra("images", (ArrayList)images);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }
}
