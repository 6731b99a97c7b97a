package com.bridarex.babygue.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture Listener
 * @see	VerticalScrollView
 */
class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final VerticalScrollView scrollView;
	
	VerticalScrollGestureListener(VerticalScrollView scrView)
	{
		scrollView = scrView;
	}

	//========================================================================
	// Override methods
	//========================================================================

	/**
	 * Handles the scroll only if it is more vertical than horizontal
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Returns true only when the vertical distance is strictly larger; equal distances count
		// as horizontal and are not handled here.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
