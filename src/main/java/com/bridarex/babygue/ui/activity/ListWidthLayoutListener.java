/*
 * Global-layout listener that, once the note list has been laid out, computes
 * MainActivity.paddingSize from the list width and passes it to the note adapter as the image
 * height.
 */
package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

import com.bridarex.babygue.R;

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
        final int stdPaddingSize = activity.getResources().getDimensionPixelSize(R.dimen.feed_image_width);
        // Runs only while paddingSize still equals the feed_image_width dimension, so after the
        // first recalculation later layouts skip the work unless the computed value happens to
        // equal that dimension.
        if(activity.paddingSize == stdPaddingSize)
        {
            final int leftAndRightGap = activity.getResources().getDimensionPixelSize(R.dimen.timeline_list_content_body_marginleft)
            + activity.getResources().getDimensionPixelSize(R.dimen.timeline_list_content_body_marginright);
            final int listwidth = activity.noteListView.getWidth();
            // From the list width it subtracts both body margins and the photo padding dimension
            // twice; for example, width 1080, margins 40 and 40, and padding 10 give 1080 - 80 -
            // 10 - 10 = 980.
            activity.paddingSize = listwidth - leftAndRightGap
            - activity.getResources().getDimensionPixelSize(R.dimen.timeline_list_content_photo_padding) - activity.getResources().getDimensionPixelOffset(R.dimen.timeline_list_content_photo_padding);

            // If the adapter does not exist yet, only paddingSize is stored.
            if(activity.noteAdapter != null)
            {
                activity.noteAdapter.setImageHeight(activity.paddingSize);
                activity.noteAdapter.notifyDataSetChanged();
            }
        }
	}
}
