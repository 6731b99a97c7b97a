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
    public void onHeightWeightConfirmed(HeightWeightPicker picker, float weight)
    {
        // Stores the picked height (the owner opens the height dialog) on the owner's activity, then refreshes so the new value is
        // shown.
        owner.activity.height = weight;
        owner.activity.refreshMeasurements();
    }
    
}
