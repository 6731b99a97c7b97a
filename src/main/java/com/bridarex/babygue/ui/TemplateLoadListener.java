package com.bridarex.babygue.ui;

import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.template.TemplateCallback;

/**
 * Relays template download events to the dialog. Progress percentages go to setProgress. On the
 * result it clears downloading and rebuilds and rebinds the figure data whether or not the
 * download succeeded, then shows a long error toast or sends the template broadcast.
 */
class TemplateLoadListener implements TemplateCallback {
	
	final TemplateIntroductionDialog dialog;
	
	TemplateLoadListener(TemplateIntroductionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int percentage) {
		dialog.setProgress(percentage);
	}

	@Override
	public void onResult(boolean success, String message) {
		dialog.downloading = false;
		dialog.buildFigureUrls();
		dialog.bindTemplateData();
		if (!success) {
			Toast.makeText(dialog.getContext().getApplicationContext(), R.string.template_download_error, Toast.LENGTH_LONG).show();
		} else {
			dialog.sendTemplateBroadcast();
		}
	}
}
