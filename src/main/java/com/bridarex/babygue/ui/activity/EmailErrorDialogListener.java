/*
 * Confirm-button listener for the invalid-email dialog; it reaches LoginActivity through its
 * owning EmailCheckCallback and calls showShareDialog.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class EmailErrorDialogListener implements DialogInterface.OnClickListener
{
    final EmailCheckCallback owner;
    
    EmailErrorDialogListener(EmailCheckCallback owner)
    {
        this.owner = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.showShareDialog();
	}
}
