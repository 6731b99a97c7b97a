/*
 * On click, hides the editor helper first and then calls the submit listener's onConfirm if one is
 * set.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class ProductionTextClickListener implements View.OnClickListener {
	final ProductionTextEditorHelper helper;
	
	ProductionTextClickListener(ProductionTextEditorHelper helper) {
		this.helper = helper;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		helper.hide();
		if (helper.submitListener != null) {
			helper.submitListener.onConfirm();
		}
	}
}
