/*
 * Advances the dialog's pager by one page on click, staying on the last page as counted by the
 * adapter.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class NextPageListener implements View.OnClickListener{
	final ImagePagerDialog dialog;
	
	NextPageListener(final ImagePagerDialog parent){
		dialog = parent;
	}
	
	@Override
	public void onClick(View v) {
		int curr = dialog.pager.getCurrentItem();
		if(curr < dialog.adapter.getCount() - 1)
			dialog.pager.setCurrentItem(curr+1);
		
	}
}
