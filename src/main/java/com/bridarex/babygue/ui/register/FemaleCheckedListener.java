/*
 * Keeps the two sex radio buttons paired: checking or unchecking the female button sets the male
 * button to the opposite state.
 */
package com.bridarex.babygue.ui.register;

import android.widget.CompoundButton;

class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final RegisterBabyDetailFragment fragment;
    FemaleCheckedListener(RegisterBabyDetailFragment frag) { fragment = frag; }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        fragment.maleRadio.setChecked(!isChecked);
    }
}
