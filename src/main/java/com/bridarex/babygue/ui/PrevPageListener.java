/*
 * Moves the dialog's pager back one page on click; on page 0 nothing happens.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class PrevPageListener implements View.OnClickListener{
	final ImagePagerDialog dialog;
	PrevPageListener(final ImagePagerDialog parent){
		dialog = parent;
	}
	@Override
	public void onClick(View v) {
		int curr = dialog.pager.getCurrentItem();
		if(curr > 0)
			dialog.pager.setCurrentItem(curr-1);
	}
	
}
