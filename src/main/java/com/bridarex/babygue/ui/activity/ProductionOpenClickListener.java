/*
 * Maps the current flip view position to a range of page indices and opens ProductionActivity for
 * that range with startActivityForResult, passing the work, range and account. In spread mode each
 * position holds two pages and each cover counts as one page; in single-page mode the position
 * itself is the index.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class ProductionOpenClickListener implements View.OnClickListener {
	final ProductionPreviewActivity activity;
	ProductionOpenClickListener(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		int idx = activity.pageFlipView.getCurrentPosition();
		int count = 0;
		if (activity.pageAdapter != null)
			count = activity.pageAdapter.getCount();
		
		// A position outside the adapter, or a missing or empty adapter, does nothing.
		if (idx >= 0 && idx < count) {
			activity.startIndex = activity.endIndex = -1;
			if (!activity.singlePageMode) {
				if (activity.hasCover && idx == 0)
					activity.startIndex = activity.endIndex = 0;
				else if (activity.hasBackCover && idx == count - 1)
					activity.startIndex = activity.endIndex = (count - 1) * 2 - (activity.hasCover ? 1 : 0);
				else {
					// For example, with hasCover and idx 2, pages 3 and 4 open. With the same
					// cover and a count of 4, the back cover at idx 3 gives 3*2-1=5.
					activity.startIndex = idx * 2 - (activity.hasCover ? 1 : 0);
					activity.endIndex = activity.startIndex + 1;
				}
			}
			else
				activity.startIndex = activity.endIndex = idx;
			if (activity.startIndex >= 0 && activity.endIndex >= 0 && activity.work != null) {
				// When no non-empty workName is set, the album name is used instead.
				activity.work.setName(activity.workName != null && activity.workName.length() > 0 ? activity.workName : activity.album.getName());
				Intent production = new Intent(activity, ProductionActivity.class);
				production.putExtra("work", activity.work);
				production.putExtra("start_index", activity.startIndex);
				production.putExtra("end_index", activity.endIndex);
				production.putExtra("account", activity.account);
				activity.startActivityForResult(production, 0);
			}
		}
	}
}
