/*
 * Confirm button handler for the photographer or package picker. It reads the index last stored in
 * activity.selectedIndex, applies the matching photographer or service suite to the activity, and
 * recalculates the price.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.ServSuite;

/**
 * 确认选择的对话框点击回调。
 *
 * 
 */
final class KPOrderConfirmDialogListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	/**
	 * Selects which kind of item the dialog lists: true means photographers, false means service
	 * suites.
	 */
	final boolean isCamerist;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPOrderActivity。
	 */
	KPOrderConfirmDialogListener(KPOrderActivity activity, boolean isCamerist) {
		this.activity = activity;
		this.isCamerist = isCamerist;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is ignored; the choice comes from selectedIndex, which
        // KPOrderSelectionListener sets as items are tapped. A null lookup leaves the previous
        // choice and price unchanged.
        if (isCamerist) {
            Camerist camerist = activity.getCameristAt(activity.selectedIndex);
            if (camerist != null) {
                activity.camerist = camerist;
                activity.refreshPrice();
            }
        }
        else {
            ServSuite suite = activity.getSuiteAt(activity.selectedIndex);
            if (suite != null) {
                activity.suite = suite;
                activity.refreshPrice();
            }
        }
	}
}
