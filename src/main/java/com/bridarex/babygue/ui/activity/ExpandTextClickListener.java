/*
 * Toggles PreviewPhotoNoteActivity's content text between a collapsed single line that ends in an
 * ellipsis and the full multi-line text, swaps the more icon image, and flips the shared expanded
 * flag.
 */
package com.bridarex.babygue.ui.activity;

import android.text.TextUtils;
import android.view.View;

class ExpandTextClickListener implements View.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	ExpandTextClickListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// expanded holds the current state, so each click takes the opposite branch from the
		// previous one.
		if (activity.expanded) {
			activity.moreIcon.setImageResource(2130837957);
			activity.contentText.setSingleLine(true);
			activity.contentText.setEllipsize(TextUtils.TruncateAt.END);
			activity.expanded = false;
		}
		else {
			activity.moreIcon.setImageResource(2130837956);
			activity.contentText.setSingleLine(false);
			activity.contentText.setEllipsize(null);
			activity.expanded = true;
		}
	}
}
