/*
 * Opens the production editor for the page shown in the preview. It converts the page flip view's
 * current slot into a start and end index, names the work after the edited name or else the
 * template name, and starts ProductionActivity for a result with the work, both indexes and the
 * account as extras.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class PreviewStartClickListener implements View.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewStartClickListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        int pageIndex = activity.pageFlipView.getCurrentPosition();
        int pageCount = activity.adapter != null ? activity.adapter.getCount() : 0;

        // Nothing opens when the position is outside the adapter's slots or there is no adapter.
        if (pageIndex < 0 || pageIndex >= pageCount) {
            return;
        }

        activity.previousIndex = -1;
        activity.selectedIndex = -1;

        // in landscape mode each spread holds two pages, the cover takes a single slot
        if (!activity.isPortrait) {
            if (activity.pagesLoaded && pageIndex == 0) {
                activity.previousIndex = 0;
                activity.selectedIndex = 0;
            } else if (activity.pagesPrepared && pageIndex == pageCount - 1) {
                // The back cover spread maps to one index: with four spreads and a cover, 2 * 3 -
                // 1 = 5.
                activity.previousIndex = 2 * (pageCount - 1) - (activity.pagesLoaded ? 1 : 0);
                activity.selectedIndex = activity.previousIndex;
            } else {
                // A content spread covers two indexes: with a cover, spread 2 gives 2 * 2 - 1 = 3
                // and then 4.
                activity.previousIndex = 2 * pageIndex - (activity.pagesLoaded ? 1 : 0);
                activity.selectedIndex = activity.previousIndex + 1;
            }
        } else {
            activity.previousIndex = pageIndex;
            activity.selectedIndex = pageIndex;
        }

        if (activity.previousIndex < 0 || activity.selectedIndex < 0 || activity.work == null) {
            return;
        }

        activity.work
                .setName(activity.editedName == null || activity.editedName.length() <= 0 ? activity.template.getName()
                        : activity.editedName);

        Intent intent = new Intent(activity, ProductionActivity.class);
        intent.putExtra("work", activity.work);
        intent.putExtra("start_index", activity.previousIndex);
        intent.putExtra("end_index", activity.selectedIndex);
        intent.putExtra("account", activity.account);
        activity.startActivityForResult(intent, 0);
    }
}
