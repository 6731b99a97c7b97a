package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.HeightWeightCallback;
import com.bridarex.babygue.ui.widget.HeightWeightPicker;

class HeightWeightChangedListener implements HeightWeightCallback
{
    final CreateBodydataClickListener owner;
    
    HeightWeightChangedListener(CreateBodydataClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onHeightWeightSet(HeightWeightPicker picker, float weight)
    {
        // Stores the picked weight on the owner's activity, then refreshes so the new value is
        // shown.
        owner.activity.weight = weight;
        owner.activity.refresh();
    }
    
}
