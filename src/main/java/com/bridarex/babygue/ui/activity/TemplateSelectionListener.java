/*
 * Keeps the template indicator and info in step with the cover flow. A new selection highlights
 * its indicator and refreshes the template info, and losing the selection passes -1 to clear the
 * indicator.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class TemplateSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final TemplateShowActivity activity;
	
	TemplateSelectionListener(TemplateShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
    	TemplateShowActivity.selectIndicator(activity, position);
    	activity.showTemplateInfo();
    }
	
    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    	TemplateShowActivity.selectIndicator(activity, -1);
    }

}
