/*
 * Item click handler that opens an introduction dialog for a template; the dialog's selection
 * callback then starts photo selection for that template.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.ui.TemplateIntroductionDialog;

class TemplateShowItemClickListener implements AdapterView.OnItemClickListener {
	
	final TemplateShowActivity activity;

	TemplateShowItemClickListener(TemplateShowActivity activity) {
		this.activity = activity;
	}
    /**
     * Only a click on the item that is already selected, and within the list's bounds, opens the
     * dialog; clicks on any other item do nothing here.
     */
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
    	// item click opens template introduction dialog
        if (position >= 0 && position < activity.templates.size() && position == activity.selectedPosition) {
            Template curTemplate = activity.templates.get(position);
            TemplateIntroductionDialog dlg = new TemplateIntroductionDialog(activity, curTemplate, null, activity.imageFetcher, new TemplateShowIntroCallback(this));
            dlg.show();
        }
    };
}
