/*
 * Gesture callbacks for the workbook screen that react only to flings. A horizontal travel of more
 * than 120 pixels in either direction is reported as consumed; every other gesture returns false
 * or does nothing.
 */
package com.bridarex.babygue.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ShowWorkBookGestureListener implements GestureDetector.OnGestureListener {
	final ShowWorkBookActivity activity;

	ShowWorkBookGestureListener(ShowWorkBookActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The distance is the start x minus the end x. For example, a fling from x=400 to x=250
		// gives 150, which exceeds 120 and is consumed. A fling from 400 to 320 gives 80 and
		// returns false.
		if (e1.getX() - e2.getX() > 120) {// left
			return true;
		}
		else if (e1.getX() - e2.getX() < -120) {// right
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) { }

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
