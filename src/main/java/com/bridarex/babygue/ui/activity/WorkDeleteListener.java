/*
 * Deletes the work at a given index of MyWorksActivity.works when a dialog button is clicked. The
 * index addresses the works list directly, not the reversed display order. After the guards, the
 * work is deleted through NoteOperations, dropped from the list and the adapter refreshed, the
 * deletion is reported with its template name and id, and the empty view is updated, all between
 * SyncTools.setBreakpoint and eraseBreakpoint.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.UmengReporter;

class WorkDeleteListener implements android.content.DialogInterface.OnClickListener {
	
	final MyWorksActivity activity;
	final int position;
	
	WorkDeleteListener(MyWorksActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (position < 0 || position >= this.activity.works.size()) {
			return;
		}

		if (!NoteOperations.canCreateNote(this.activity.getApplicationContext(), 6)) {
			return;
		}

		SyncTools.setBreakpoint();

		// The work is read before removal so its id and template id stay available afterwards.
		Work work = this.activity.works.get(position);
		NoteOperations.deleteWork(this.activity.getApplicationContext(), this.activity.currentUser.getAccount(), work.getId());
		this.activity.works.remove(position);
		this.activity.worksAdapter.notifyDataSetChanged();

		String templateId = work.getTemplateId();
		Template template = TemplateDao.getInstance(this.activity.getApplicationContext()).getTemplate(templateId);
		// A missing template is reported as unknown for both name and id.
		String templateName = template != null ? template.getName() : "unknown";
		templateId = template != null ? template.getId() : "unknown";
		UmengReporter.reportDeleteWork(this.activity.getApplicationContext(), templateName, templateId);

		if (this.activity.emptyView != null) {
			this.activity.emptyView.setVisibility(View.GONE);
			int size = null != this.activity.works ? this.activity.works.size() : 0;
			if (size == 0) {
				this.activity.emptyView.setVisibility(View.VISIBLE);
			}
		}

		SyncTools.eraseBreakpoint();
	}
}
