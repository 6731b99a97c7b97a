/*
 * Starts ProductionActivity for what the page view currently shows. Before that it checks that the
 * position lies within the adapter's count, that a note may be created and that a work is loaded.
 * It writes the chosen page range into the activity's missingStart and missingEnd fields, applies
 * an edited name to the work and sets a sync breakpoint. It then passes the work, the range and
 * the account as extras, with request code 0.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

/**
 * Opens the production screen for the pages currently shown
 */
class PreviewClickListener implements View.OnClickListener {
    final ShowWorkBookActivity activity;

    PreviewClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.pageFlipView.getCurrentPosition();

        // Determine # of pages currently in the work
        int maxpage = 0;
        if (activity.pageAdapter != null) {
            maxpage = activity.pageAdapter.getCount();
        }

        // With no adapter, maxpage stays 0, so every position returns here.
        if ((position < 0) || (position >= maxpage)) {
            return;
        }

        if (!NoteOperations.canCreateNote(activity.getApplicationContext(), 5)) {
            return;
        }

        // Determine which pages are passed on
        activity.missingStart = activity.missingEnd = -1;
        // Landscape shows two pages per position. With pagesReady set, position 3 maps to pages 5
        // and 6, while the front and back covers each map to a single index.
        if (activity.isPortrait) {
            activity.missingStart = activity.missingEnd = position;
        } else {
            if ((activity.pagesReady) && (position == 0)) {
                activity.missingStart = activity.missingEnd = 0;
            } else if ((activity.coversReady) && (position == maxpage - 1)) {
                activity.missingStart = activity.missingEnd = ((maxpage - 1) * 2) - (activity.pagesReady ? 1 : 0);
            } else {
                activity.missingStart = (position * 2) - (activity.pagesReady ? 1 : 0);
                activity.missingEnd = activity.missingStart + 1;
            }
        }

        // Make sure the range is okay
        if ((activity.missingStart < 0) || (activity.missingEnd < 0)) {
            return;
        }

        if (activity.work == null) {
            return;
        }

        // Apply the edited name to the work
        if ((activity.workName != null) && (activity.workName.length() > 0)) {
            activity.work.setName(activity.workName);
        }

        SyncTools.setBreakpoint();

        // Call the production activity to start the production process
        Intent intent = new Intent(activity, ProductionActivity.class);

        intent.putExtra("work", activity.work);
        intent.putExtra("start_index", activity.missingStart);
        intent.putExtra("end_index", activity.missingEnd);
        intent.putExtra("account", activity.account);

        activity.startActivityForResult(intent, 0);
    }
}
