/*
 * Handles the cancel button of the custom relationship dialog. The spinner goes back from the
 * custom-input entry to the last recorded choice, if there is one, and the keyboard is hidden.
 */
package com.bridarex.babygue.ui.register;

import android.content.DialogInterface;
import android.widget.EditText;

class RelationshipCancelListener implements DialogInterface.OnClickListener
{
    final RegisterBabyDetailFragment fragment;
    private final EditText editText;
    
    RelationshipCancelListener(RegisterBabyDetailFragment frag, EditText relationship)
    {
        fragment = frag;
        editText = relationship;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        if(fragment.selectedRelationship >= 0)
        {
            fragment.relationshipSpinner.setSelection(fragment.selectedRelationship);
        }
        fragment.hideKeyboard(editText);
    }
}
