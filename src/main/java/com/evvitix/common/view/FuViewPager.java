/*
 * A ViewPager whose interception of touch events can be switched off through a static flag, so a
 * child can keep a gesture instead of the pager taking it as a page swipe. The flag is shared by
 * every instance, and NewsAdvertisementView clears it whenever one of its advert images is
 * pressed.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class FuViewPager extends ViewPager {  
    private static final String TAG = "FuViewPager";  
  
    public FuViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public FuViewPager(Context context) {  
        super(context);  
    }  
  
    private GestureDetector mGestureDetector;  
    private boolean canScroll;  
  
    /**
     * Static, so it applies to every FuViewPager at once; it starts true, which gives normal pager
     * behaviour.
     */
    private static boolean willIntercept = true;
  
    private void init() {  
        mGestureDetector = new GestureDetector(new YScrollDetector());  
        mGestureDetector.setIsLongpressEnabled(false);  
    }  
  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	Log.i(TAG, "onInterceptTouchEvent:"+willIntercept);
    	
        // With the flag false the pager returns false for every event, leaving drags to its
        // children.
        if (willIntercept) {
        	return super.onInterceptTouchEvent(ev);
        }else{
        	return false;
        }
    }  
  
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {  
        @Override  
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {  
            if (canScroll) {  
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {  
                    canScroll = true;  
                } else {  
                    canScroll = false;  
                }  
            }  
            return canScroll;  
        }  
    }  
    
    public static void setTouchIntercept(boolean intercept) {  
        willIntercept = intercept;  
        Log.i(TAG,willIntercept+"");
    }  
  
}
