/*
 * Advances the dialog's pager by one page on click, stopping at the last page the adapter counts.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final ImagePagerDialog dialog;

	NextClickListener(ImagePagerDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		int position = dialog.pager.getCurrentItem();
		if (position < dialog.adapter.getCount() - 1)
			dialog.pager.setCurrentItem(position + 1);
	}

}
