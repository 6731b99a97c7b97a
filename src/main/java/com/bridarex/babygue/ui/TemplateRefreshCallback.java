/*
 * On completion it rebinds the dialog's template data and calls observeLayout. When a pager
 * adapter exists, it also tells the adapter the data changed so the pages refresh.
 */
package com.bridarex.babygue.ui;

import com.bridarex.babygue.util.OnCompleteListener;

class TemplateRefreshCallback implements OnCompleteListener {
	
	final TemplateIntroductionDialog dialog;
	
	TemplateRefreshCallback(TemplateIntroductionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onComplete() {
		dialog.bindTemplateData();
		dialog.observeLayout();
		if (dialog.pagerAdapter != null) {
			dialog.pagerAdapter.notifyDataSetChanged();
		}
	}
}
