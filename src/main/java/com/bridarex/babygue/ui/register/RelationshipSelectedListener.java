/*
 * Tracks spinner choices. Picking the last entry opens the custom relationship dialog instead of
 * being recorded; any other position becomes the fragment's selectedRelationship.
 */
package com.bridarex.babygue.ui.register;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class RelationshipSelectedListener implements AdapterView.OnItemSelectedListener
{
    final RegisterBabyDetailFragment fragment;
    
    RelationshipSelectedListener(RegisterBabyDetailFragment frag) { fragment = frag; }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        Log.d("RegisterBabyDetailFragment", "onItemSelected: " + position);
        // selectedRelationship is left unchanged on this branch, so the dialog listeners can
        // restore it if input is abandoned.
        if(position == (fragment.relationshipAdapter.getCount() -1))
        {
            //custom input
            fragment.showRelationshipInputDialog();
        }
        else
        {
            fragment.selectedRelationship = position;
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView parent)
    {
        // -1 means no choice; the restore code in the dialog listeners skips negative values.
        fragment.selectedRelationship = -1;
    }
}
