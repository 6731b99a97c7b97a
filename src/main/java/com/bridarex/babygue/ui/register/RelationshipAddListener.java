/*
 * Handles the add button of the custom relationship dialog. Typed text becomes a new spinner entry
 * just before the last, custom-input entry, and is recorded as the selection.
 */
package com.bridarex.babygue.ui.register;

import android.content.DialogInterface;
import android.widget.EditText;

class RelationshipAddListener implements DialogInterface.OnClickListener
{
    final RegisterBabyDetailFragment fragment;
    private final EditText editText;
    
    RelationshipAddListener(RegisterBabyDetailFragment frag, EditText relationship)
    {
        fragment = frag;
        editText = relationship;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        String text = (editText != null) ? editText.getText().toString() : "";
        
        // Empty input acts like cancel and restores the last recorded choice, if any.
        if (text == null || text.length() == 0)
        {
            if(fragment.selectedRelationship >= 0)
            {
                fragment.relationshipSpinner.setSelection(fragment.selectedRelationship);
            }
        }
        else
        {
            int size = fragment.relationshipAdapter.getCount();
            // Inserting at size-1 pushes the custom-input entry to the end. With 4 entries, the
            // text goes to index 3, the custom entry moves to 4, and selectedRelationship becomes
            // 3, where the spinner already sits.
            fragment.relationshipAdapter.insert(text, size -1);
            fragment.selectedRelationship = size - 1;
        }
        
        fragment.hideKeyboard(editText);
    }
}
