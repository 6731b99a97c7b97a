/*
 * Callback from the template introduction dialog that starts photo selection for the chosen
 * template, using the activity held by the item click listener.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.ui.TemplateSelectListener;

class TemplateShowIntroCallback implements TemplateSelectListener {
	
	final TemplateShowItemClickListener item;
	
	TemplateShowIntroCallback(TemplateShowItemClickListener item) {
		this.item = item;
	}

	@Override
    public void onTemplateSelected(Template template) {
        TemplateShowActivity.startPhotoSelect(item.activity, template);
    }
}
