/*
 * Is a ScrollView whose interception of touch events also requires a GestureDetector to accept the
 * event.
 */
package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    // ScrollView that don't allow horizontal scroll.
    private GestureDetector gestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new VerticalScrollGestureListener(this));
    }  

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector receives an event only when the ScrollView
        // itself would intercept it.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

}
