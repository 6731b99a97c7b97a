/*
 * Routes value changes from the owner's two NumberPickers into its height or weight, then notifies
 * the owner's listener. A change from any other picker throws.
 */
package com.bridarex.babygue.ui.widget;

import android.widget.NumberPicker;

class HeightWeightPickerValueListener implements NumberPicker.OnValueChangeListener {

    final HeightWeightPicker picker;
    
    HeightWeightPickerValueListener(HeightWeightPicker owner) {
        picker = owner;
    }
    
    @Override
    public void onValueChange(final NumberPicker picker, int oldVal, int newVal) {
        if (picker == this.picker.heightPicker) {
            this.picker.setmHeight(newVal);
        } else if (picker == this.picker.weightPicker) {
            this.picker.setmWeight(newVal);
        } else {
            throw new IllegalArgumentException();
        }
        // This runs after either setter, so the notification sees the new value.
        this.picker.notifyListener();
    }
}
