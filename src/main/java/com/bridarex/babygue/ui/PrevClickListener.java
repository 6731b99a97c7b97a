/*
 * Moves the dialog's pager back one page on click. On the first page nothing happens.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class PrevClickListener implements View.OnClickListener
{
	final ImagePagerDialog dialog;

	PrevClickListener(ImagePagerDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		int position = dialog.pager.getCurrentItem();
		if (position > 0)
			dialog.pager.setCurrentItem(position - 1);
	}

}
