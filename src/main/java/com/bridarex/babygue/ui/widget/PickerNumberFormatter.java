/*
 * Renders picker values as bare decimal text; for example, -12 becomes "-12", with no padding or
 * units.
 */
package com.bridarex.babygue.ui.widget;

import android.widget.NumberPicker;

class PickerNumberFormatter implements NumberPicker.Formatter {

    final HeightWeightPicker picker;
    
    PickerNumberFormatter(HeightWeightPicker owner) {
        picker = owner;
    }
    
    @Override
    public String format(int value) {
        return Integer.toString(value);
    }

}
