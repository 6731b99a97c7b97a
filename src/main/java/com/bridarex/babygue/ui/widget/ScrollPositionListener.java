package com.bridarex.babygue.ui.widget;

/** Told the page count and the current page whenever a paged view turns. */
public interface ScrollPositionListener {
	void onPositionChanged(int size, int position);
}
