/*
 * Relabels the activity's add menu item as the selected tag count changes: skip while the count is
 * zero, finish once it is one or more.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.TagCountListener;

class ChooserListener implements TagCountListener {

    final InsertTagForImportPhotosActivity activity;

    ChooserListener(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        // Counts that arrive while the menu item is still null change nothing.
        if (activity.addMenuItem != null) {
            int resId = R.string.button_skip;
            if (count == 0) {
                resId = R.string.button_skip;
            } else {
                resId = R.string.button_finish;
            }
            activity.addMenuItem.setTitle(resId);
        }
    }

}
