/*
 * Stores the time chosen in the time-selection dialog as the activity's reserveTimestamp.
 * KPOrderResultCallback later formats that value as epoch milliseconds.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.kidsphotography.ui.dialog.TimeSelectedListener;

/**
 * 时间选择变化回调。
 *
 */
final class KPOrderTimeListener implements TimeSelectedListener {
	final KPOrderActivity activity;

	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderTimeListener(KPOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(long time) {
		activity.reserveTimestamp = time;
	}
}
