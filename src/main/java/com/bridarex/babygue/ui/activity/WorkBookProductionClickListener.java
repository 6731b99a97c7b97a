/*
 * Click handler that opens the production screen for the page or spread currently shown. It maps
 * the current item to a range of page indices and stores that range on the activity as
 * firstMissingIndex and lastMissingIndex. It then passes the work, the range and the account to
 * ProductionActivity with request code 0.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

class WorkBookProductionClickListener implements View.OnClickListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookProductionClickListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    int curPage = activity.pageView.getCurrentPosition();
	    int pageCount = (activity.pageAdapter != null) ? activity.pageAdapter.getCount() : 0;
	    // Nothing happens when the position is outside the adapter's items or the create check
	    // called with 5 fails.
	    if (curPage >= 0 && curPage < pageCount &&
	        DeleteUtils.checkCreateAllowed(activity.getApplicationContext(), 5)) {
	        activity.firstMissingIndex = -1;
	        activity.lastMissingIndex = -1;
	        if (activity.isPortrait) {
                // one page per item
                activity.firstMissingIndex = curPage;
                activity.lastMissingIndex = activity.firstMissingIndex;
	        } else {
	            // In landscape each item is a spread. With a built cover, item 2 maps to indices 3
	            // and 4, while the cover and back cover map to a single index; with both flags
	            // set, the last of 5 items maps to 7.
	            if (activity.pagesBuilt && curPage == 0) {
                    activity.firstMissingIndex = 0;
                    activity.lastMissingIndex = activity.firstMissingIndex;
                } else if (activity.pagesPrepared && curPage == pageCount - 1) {
                    activity.firstMissingIndex = (pageCount - 1) * 2 - (activity.pagesBuilt ? 1 : 0);
                    activity.lastMissingIndex = activity.firstMissingIndex;
                } else {
                    activity.firstMissingIndex = curPage * 2 - (activity.pagesBuilt ? 1 : 0);
                    activity.lastMissingIndex = activity.firstMissingIndex + 1;
                }
	        }
	        if (activity.firstMissingIndex >= 0 && activity.lastMissingIndex >= 0 &&
	            activity.work != null) {
	            // A null or empty name leaves the work's stored name unchanged.
	            if (activity.workName != null && activity.workName.length() > 0) {
                    // update work title with user entered value
	                activity.work.setName(activity.workName);
	            }
                SyncTools.setBreakpoint();
                Intent newIntent = new Intent(activity, ProductionActivity.class);
                newIntent.putExtra("work", activity.work);
                newIntent.putExtra("start_index", activity.firstMissingIndex);
                newIntent.putExtra("end_index", activity.lastMissingIndex);
                newIntent.putExtra("account", activity.account);
                activity.startActivityForResult(newIntent, 0);
	        }
	    }
	}
}
