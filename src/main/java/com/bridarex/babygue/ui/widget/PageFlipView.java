package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The page-turning book view of a saved work: a FlipGallery told its position by a ScrollPositionListener. */
public class PageFlipView extends FlipGallery {

	public PageFlipView(Context context) {
		super(context);
	}

	public PageFlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageTurnListener(ScrollPositionListener listener) {
		super.setOnPageTurnListener(listener != null ? listener::onPositionChanged : null);
	}

	public void refreshPages() {
		refresh();
	}
}
