/*
 * Select control handler on the template style screen. It starts SelectTemplateActivity for a
 * result with request code 3, passing the type of the activity's current style under
 * template_style_type.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class TemplateStyleSelectClickListener implements View.OnClickListener {
	final TemplateStyleActivity activity;
	TemplateStyleSelectClickListener(TemplateStyleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // 启动选择模板页面
		Intent intent = new Intent(activity, SelectTemplateActivity.class);
		
		// activity.style must be set before this click, because its type is read here.
		intent.putExtra("template_style_type", activity.style.getType());
		
        activity.startActivityForResult(intent, 3);
	}
}
