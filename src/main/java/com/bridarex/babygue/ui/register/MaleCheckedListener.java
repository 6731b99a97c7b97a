/*
 * Mirrors the female listener: the male button's new state is inverted onto the female button, so
 * the pair flips together.
 */
package com.bridarex.babygue.ui.register;

import android.widget.CompoundButton;

class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterBabyDetailFragment fragment;
    MaleCheckedListener(RegisterBabyDetailFragment frag) { fragment = frag; }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // setChecked with an unchanged state fires no listener, which stops the two listeners from
        // calling each other without end.
        fragment.femaleRadio.setChecked(!isChecked);
    }
}
