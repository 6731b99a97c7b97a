package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.ui.TemplateIntroductionDialog;
import com.bridarex.babygue.util.remote.RemoteTemplate;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final SelectTemplateActivity activity;
	
	TemplateItemClickListener(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		int entries = activity.adapter.getCount();
		// The bounds check uses the adapter count, but the item is read from activity.localTemplates,
		// so both must hold the same entries in the same order.
		if ((position >= 0) && (position < entries)) {
			Template template = activity.localTemplates.get(position);
			RemoteTemplate remoteTemplate = activity.findRemoteTemplate(template);
			
			TemplateIntroductionDialog dialog = new TemplateIntroductionDialog(
					activity, template, remoteTemplate, activity.imageFetcher, 
					new TemplateIntroCallback(this));
			dialog.show();
		}
	}

}
