/*
 * When a template is chosen in the introduction dialog, returns it to SelectTemplateActivity's
 * caller as the "template" extra with RESULT_OK and finishes. It reaches the activity through
 * TemplateItemClickListener.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.ui.TemplateSelectListener;

class TemplateIntroCallback implements TemplateSelectListener {
	final TemplateItemClickListener listener;

	TemplateIntroCallback(TemplateItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onTemplateSelected(Template template) {
		Intent data = new Intent();
		data.putExtra("template", template);
		listener.activity.setResult(Activity.RESULT_OK, data);
		listener.activity.finish();
	}
}
