package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

/**
 * Sizes list items from the list's measured width, which is only known once layout has run.
 */
class ListWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MainActivity activity;
	
	ListWidthLayoutListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout()
	{
        final int stdPaddingSize = activity.getResources().getDimensionPixelSize(2131296285);
        // Runs only while paddingSize equals the standard dimension. Later layouts skip it unless
        // the computed width happens to match.
        if(activity.paddingSize == stdPaddingSize)
        {
            final int leftAndRightGap = activity.getResources().getDimensionPixelSize(2131296354)
            + activity.getResources().getDimensionPixelSize(2131296355);
            final int listwidth = activity.noteListView.getWidth();
            // Width 720, gaps 20 and 20, and 16 subtracted as both size and offset gives 720 - 40
            // - 32 = 648.
            activity.paddingSize = listwidth - leftAndRightGap
            - activity.getResources().getDimensionPixelSize(2131296358) - activity.getResources().getDimensionPixelOffset(2131296358);

            if(activity.noteAdapter != null)
            {
                activity.noteAdapter.setImageHeight(activity.paddingSize);
                activity.noteAdapter.notifyDataSetChanged();
            }
        }
	}
}
