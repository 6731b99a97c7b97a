/*
 * Dialog button handler with an empty body. The button's only effect is the dialog's default
 * dismissal.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

/**
 * 空操作对话框回调。
 *
 */
final class KPOrderNoOpDialogListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	
	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderNoOpDialogListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
