/*
 * Dialog click handler that passes the item at activity.selectedIndex to refreshCamerist or to
 * refreshPackage, depending on isCamerist.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

/**
 * 相机师选择的对话框点击回调。
 *
 */
final class KPOrderDialogListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	final boolean isCamerist;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPOrderActivity。
	 */
	KPOrderDialogListener(KPOrderActivity activity, boolean isCamerist) {
		this.activity = activity;
		this.isCamerist = isCamerist;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (isCamerist) {
            // Unlike KPOrderConfirmDialogListener, this passes the lookup result on without a null
            // check.
            activity.refreshCamerist(activity.getCameristAt(activity.selectedIndex));
        }
        else {
            activity.refreshPackage(activity.getSuiteAt(activity.selectedIndex));
        }

	}
}
