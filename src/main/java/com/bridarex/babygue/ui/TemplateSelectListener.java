/*
 * Callback receiving a selected Template.
 */
package com.bridarex.babygue.ui;

import com.bridarex.babygue.db.pojo.Template;

public interface TemplateSelectListener {
	public void onTemplateSelected(Template template);
}
