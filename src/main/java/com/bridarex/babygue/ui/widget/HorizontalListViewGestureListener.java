/*
 * Turns gestures into HorizontalListView actions. Down and fling events are forwarded to the list.
 * A scroll adds its horizontal distance to nextX under the list's lock and requests a layout to
 * apply it. A confirmed tap is hit-tested against the children and reported to the click and
 * selection listeners.
 */
package com.bridarex.babygue.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView owner) {
        listView = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        synchronized(listView) {
            // The float distance is cut to an int, so a fraction of a pixel is dropped on each
            // scroll event. A positive distanceX, with the finger moving left, raises nextX.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect bounds = new Rect();
        int childCount = listView.getChildCount();
        // Only the first child whose bounds contain the tap gets the callbacks. The adapter
        // position is leftViewIndex + 1 + i: with leftViewIndex 4, the third child (i = 2) is
        // position 7.
        for (int i = 0; i < childCount; ++i) {
            View child = listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();

            bounds.set(left, top, right, bottom);
            if (bounds.contains((int) e.getX(), (int) e.getY())) {
                if (listView.itemClickListener != null) {
                    listView.itemClickListener.onItemClick(
                            listView,
                            child,
                            listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.itemSelectedListener != null) {
                    listView.itemSelectedListener.onItemSelected(
                            listView,
                            child,
                            listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }

        // The tap counts as handled even when no child is hit.
        return true;
    }

}
