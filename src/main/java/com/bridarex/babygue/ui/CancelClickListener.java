/*
 * Dialog button handler that stops the owning dialog's template download if one exists, clears its
 * downloading flag and cancels the dialog.
 */
package com.bridarex.babygue.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final TemplateIntroductionDialog dialog;
	
	CancelClickListener(TemplateIntroductionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.dialog.templateDownloader != null) {
			this.dialog.templateDownloader.stop();
		}
		this.dialog.downloading = false;
		this.dialog.cancel();
	}
}
