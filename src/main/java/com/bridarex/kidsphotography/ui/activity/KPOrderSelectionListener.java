/*
 * Stores the tapped list index in activity.selectedIndex and does not close the dialog. The
 * confirm button listeners later look the item up by this index.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

/**
 * 列表选择的对话框点击回调。
 *
 * 
 */
final class KPOrderSelectionListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;

	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderSelectionListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
	}
}
