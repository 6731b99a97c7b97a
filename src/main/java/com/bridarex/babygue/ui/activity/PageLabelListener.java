/*
 * Sets ProductionPreviewActivity's page label for the flip view position and then refreshes the
 * title. Covers get fixed labels; other positions get a two-page range in spread mode or a single
 * page number in single-page mode.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.widget.ScrollPositionListener;

class PageLabelListener implements ScrollPositionListener {
	final ProductionPreviewActivity activity;
	PageLabelListener(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onPositionChanged(int total, int current) {
		if (activity.hasCover && current == 0)
			activity.pageLabel = "封面";
		else if (activity.hasBackCover && current == total - 1)
			activity.pageLabel = "封底";
		else {
			int count = total - (activity.hasCover ? 1 : 0) - (activity.hasBackCover ? 1 : 0);
			if (!activity.singlePageMode) {
				// For example, with hasCover, total 5 and current 2: count is 3, start is 3, and
				// the label is "3-4/6".
				int start = (current - (activity.hasCover ? 1 : 0)) * 2 + 1;
				activity.pageLabel = String.format("%d-%d/%d", start, start + 1, count * 2);
			}
			else {
				current = current - (activity.hasCover ? 1 : 0) + 1;
				activity.pageLabel = String.format("第%d页/共%d页", current, count);
			}
		}
		activity.updateTitle();
	}
}
