/*
 * Receives the loaded work for the preview: on success it stores the work, prepares paths, lays
 * out pages, attaches the adapter when one exists and shows the tutorial; a null work shows the
 * error dialog instead.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.production.WorkCallback;

class WorkLoadCallback implements WorkCallback {

    final ProductionPreviewActivity activity;


    WorkLoadCallback(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onWorkCreated(Work work) {
        if (work != null) {
            activity.work = work;
            activity.preparePaths();
            activity.layoutPages();
            if (activity.adapter != null) {
                activity.pageFlipView.setAdapter(activity.adapter);
            }
            activity.showTutorial();
        } else {
            activity.showErrorDialog();
        }
    }
}
