/*
 * Deletes the work at a stored list position when a dialog's confirm button is pressed. After
 * bounds and permission checks, it deletes the work through the delete utility, removes it from
 * the activity's list and refreshes the adapter. It then logs analytics by template and updates
 * the empty view, with these steps placed between setting and erasing a sync breakpoint.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MyWorksActivity activity;

    private final int position;

    DeleteConfirmListener(MyWorksActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is fixed at construction, so it is checked against the current list size
        // before any use.
        if (position < 0 || position >= activity.works.size()) {
            return;
        }

        boolean allowed = DeleteUtils.checkCreateAllowed(activity.getApplicationContext(), 6);
        if (!allowed) {
            return;
        }

        SyncTools.setBreakpoint();
        Work work = activity.works.get(position);
        DeleteUtils.deleteWork(activity.getApplicationContext(), activity.currentUser.getAccount(),
                work.getId());
        activity.works.remove(position);
        activity.worksAdapter.notifyDataSetChanged();

        TemplateDao templateDao = TemplateDao.getInstance(activity.getApplicationContext());
        Template template = templateDao.findById(work.getTemplateId());
        // When no template is found, the name and the id are both logged as unknown.
        AnalyticsTracker
                .trackDeleteWork(activity.getApplicationContext(),
                        template != null ? template.getName() : "unknown",
                        template != null ? template.getId() : "unknown");

        if (activity.emptyView != null) {
            // The empty view ends up visible only when the list is now empty, for example after
            // deleting the last remaining work.
            activity.emptyView.setVisibility(View.GONE);
            int size = (activity.works != null) ? activity.works.size() : 0;
            if (size == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

        SyncTools.eraseBreakpoint();
    }
}
