/*
 * When a list dialog item is clicked, writes the matching entry of choices into the baby-sex text
 * view.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

/**
 * 从列表中选择宝宝性别的对话框回调。
 *
 */
final class KPOrderChoiceListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	final String []choices;
	
	/**
	 * 构造函数。
	 * @param activity KPOrderActivity。
	 */
	KPOrderChoiceListener(KPOrderActivity activity, String []choices) {
		this.activity = activity;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped item, so choices must be the same array, in the same
		// order, that the dialog lists.
		activity.babySexView.setText(choices[which]);
	}
}
