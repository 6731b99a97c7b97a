/*
 * Dialog button handler with an empty body. The platform's default button handling still dismisses
 * the dialog, so the button acts as a plain cancel.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

/**
 * 空操作对话框回调。
 *
 */
final class KPOrderCancelListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;

	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderCancelListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
