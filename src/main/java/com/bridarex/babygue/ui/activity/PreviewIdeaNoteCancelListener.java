/*
 * Dialog button handler for PreviewIdeaNoteActivity; its onClick does nothing, leaving the
 * activity open.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewIdeaNoteCancelListener implements DialogInterface.OnClickListener {
	final PreviewIdeaNoteActivity activity;

	PreviewIdeaNoteCancelListener(PreviewIdeaNoteActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
