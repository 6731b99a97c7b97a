/*
 * Gesture listener for the work book screen that claims only wide horizontal flings; every other
 * gesture returns false or does nothing, so it is left unconsumed.
 */
package com.bridarex.babygue.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WorkBookGestureListener implements GestureDetector.OnGestureListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookGestureListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
	    return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {
	    // A fling counts as handled only when horizontal travel exceeds 120 pixels in either
	    // direction; moving from x=300 to x=150 covers 150 and qualifies.
	    return ((e1.getX() - e2.getX()) > 120.0F || (e1.getX() - e2.getX()) < -120.0F);
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	    // do nothing
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	        float distanceY) {
	    return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	    // do nothing
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
	    return false;
	}
}
