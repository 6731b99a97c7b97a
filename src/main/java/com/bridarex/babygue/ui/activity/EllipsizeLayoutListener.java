/*
 * One-shot global layout listener that checks whether PreviewPhotoNoteActivity's content text is
 * truncated and shows the more icon only when it is.
 */
package com.bridarex.babygue.ui.activity;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PreviewPhotoNoteActivity activity;
	EllipsizeLayoutListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onGlobalLayout() {
		Layout layout = activity.contentText.getLayout();
		if (layout != null) {
			int linecount = layout.getLineCount();
			if (linecount > 0) {
				// Text counts as truncated when it wraps to more than one line or its last line
				// has ellipsized characters; one line with 0 ellipsized characters hides the icon.
				if (linecount > 1 || layout.getEllipsisCount(linecount - 1) > 0) {
					activity.contentText.setEllipsize(TextUtils.TruncateAt.END);
					activity.moreIcon.setVisibility(View.VISIBLE);
				}
				else {
					activity.moreIcon.setVisibility(View.GONE);
				}
			}
		}
		// The listener is removed on every call, even when no layout exists yet, so the check runs
		// only once.
		activity.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
