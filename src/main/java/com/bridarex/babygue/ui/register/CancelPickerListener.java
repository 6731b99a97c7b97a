/*
 * Runs when the custom relationship dialog is dismissed without a button, such as by the back key.
 * It puts the spinner back on the last recorded relationship and hides the keyboard of the
 * dialog's text field.
 */
package com.bridarex.babygue.ui.register;

import android.content.DialogInterface;
import android.widget.EditText;

class CancelPickerListener implements DialogInterface.OnCancelListener
{
    final RegisterBabyDetailFragment fragment;
    private final EditText editText;
    
    CancelPickerListener(RegisterBabyDetailFragment frag, EditText relationship)
    {
        fragment = frag;
        editText = relationship;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // While the dialog is open, the spinner still sits on the custom-input entry that opened
        // it. A negative index means nothing was recorded, so the spinner is left there.
        if(fragment.selectedRelationship >= 0)
        {
            fragment.relationshipSpinner.setSelection(fragment.selectedRelationship);
        }
        
        fragment.hideKeyboard(editText);
    }
}
