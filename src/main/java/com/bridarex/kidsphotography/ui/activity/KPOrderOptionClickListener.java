/*
 * Handles a pick from the common-address list. The label 其他 clears the address field and focuses
 * it for typing; any other label is copied into the field. The dialog is dismissed in every case.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择常用地点的条目点击回调。
 *
 */
final class KPOrderOptionClickListener implements AdapterView.OnItemClickListener {
	final KPOrderActivity activity;
	
	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderOptionClickListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// An out-of-range position skips the update but still reaches the dismiss call below.
		if(position >= 0 && position < activity.addressLabels.length){
			if(activity.addressLabels[position].equals("其他")){
				activity.addressEdit.setText("");
				// Both focus flags are set so the field can take focus from touch as well as from
				// keys.
				activity.addressEdit.setFocusable(true);
				activity.addressEdit.setFocusableInTouchMode(true);
				activity.addressEdit.requestFocus();
				activity.addressEdit.requestFocusFromTouch();
            }else{
            	activity.addressEdit.setText(activity.addressLabels[position]);
            }
		}
		// dismiss dialog
		activity.orderDialog.dismiss();
	}
}
