/*
 * Shows an alert dialog whose custom layout offers confirm and cancel labels in place of standard
 * buttons. Confirm runs the ChoiceCallback and then closes the dialog, while cancel only closes
 * it. Both listeners read this dialog's package-private callback field.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.R;

public class WorkOptionsDialog extends AlertDialog {

	/**
	 * May be null; ChoiceConfirmListener then only closes the dialog.
	 */
	ChoiceCallback callback = null;
	
	public WorkOptionsDialog(Activity activity, ChoiceCallback option) {
		this(activity, 0, option);
	}
	
	public WorkOptionsDialog(Activity activity, int theme, ChoiceCallback option) {
		super(activity, theme);
		callback = option;

		Context ct = getContext();
		setIcon(0);
		
		LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_select_work_options, null);
		setView(v);
		
		TextView confirmLabel = (TextView) v.findViewById(R.id.work_options_confirm);
		TextView cancelLabel = (TextView) v.findViewById(R.id.work_options_cancel);
		
		// Both listeners close the dialog through cancel, so any cancel listener set on the dialog
		// runs in either case.
		confirmLabel.setOnClickListener(new ChoiceConfirmListener(this));
		cancelLabel.setOnClickListener(new ChoiceCancelListener(this));
		
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle bundle = super.onSaveInstanceState();
		return bundle;
	}
}
