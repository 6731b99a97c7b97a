/*
 * Gesture listener for the preview that claims horizontal flings longer than 120 pixels in either
 * direction and declines every other gesture by returning false or doing nothing.
 */
package com.bridarex.babygue.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PreviewSwipeGestureListener implements GestureDetector.OnGestureListener {

    final ProductionPreviewActivity activity;


    PreviewSwipeGestureListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A difference above 120 means the finger moved left, one below -120 means it moved right;
        // both are consumed alike.
        if (e1.getX() - e2.getX() > 120) {
            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            return true;
        }

        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
