/*
 * Switches the fragments of KPSerAndCamListActivity as radio buttons are checked. The service tab
 * shows the service-type fragment, and the camerist tab shows the photographer list.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.widget.RadioGroup;

import com.bridarex.babygue.R;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	final KPSerAndCamListActivity activity;

	RadioCheckListener(KPSerAndCamListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Any other id is ignored. switchFragment itself does nothing when the requested fragment
		// is already showing.
		switch (id) {
		case R.id.ser_and_cam_tab_server:
			activity.switchFragment(true);
			break;
		case R.id.ser_and_cam_tab_camerist:
			activity.switchFragment(false);
			break;
		default:
			break;
		}
	}
}
