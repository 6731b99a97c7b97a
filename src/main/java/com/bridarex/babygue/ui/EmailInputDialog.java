/*
 * Shows an alert dialog with one text field for an email address, and hands the typed value to an
 * EmailListener when OK is pressed. The constructor inflates the layout, wires both buttons to
 * this class's onClick and caches the field. The field's text survives recreation through the
 * saved instance state.
 */
package com.bridarex.babygue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bridarex.babygue.R;

public class EmailInputDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private EditText emailInput = null;
	private EmailListener listener = null;
	
	public EmailInputDialog(Context context, EmailListener l) {
		// Passes theme 0, so AlertDialog uses its default theme.
		this(context,0, l);
	}

	public EmailInputDialog(Context context, int theme, EmailListener l) {
		super(context, theme);

		//store the listener
		listener = l;
		
		Context ct = getContext();
		setButton(BUTTON_POSITIVE,
				ct.getText(R.string.ok), this);
		setButton(BUTTON_NEGATIVE,
				ct.getText(R.string.cancel), this);
		setIcon(0);
		setTitle(R.string.email_input_title);
		LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_input_email, null);
		setView(v);

		//cache the email Ui
		emailInput = (EditText) v.findViewById(R.id.email_input_value);
	
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {

		String emailLable = null;
		
		// Only the positive button reports the text. The negative button just lets the dialog
		// close, and with a null listener the text is dropped.
		switch (position) {
		case DialogInterface.BUTTON_POSITIVE:
			emailLable = emailInput.getText().toString();
			if(listener != null) listener.onEmailEntered(emailLable);
			break;
		}
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String email = savedInstanceState.getString("EMAIL");
		emailInput.setText(email);

	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle bundle = super.onSaveInstanceState();
		// Saved under the same key that onRestoreInstanceState reads back into the field.
		bundle.putString("EMAIL", emailInput.getText().toString());
		return bundle;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
