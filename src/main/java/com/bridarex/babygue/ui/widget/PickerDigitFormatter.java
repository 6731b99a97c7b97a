/*
 * Formats every NumberPicker value as its plain decimal string, with no padding, so 7 shows as
 * "7".
 */
package com.bridarex.babygue.ui.widget;

import android.widget.NumberPicker;

class PickerDigitFormatter implements NumberPicker.Formatter {

    final HeightWeightPicker picker;
    
    PickerDigitFormatter(HeightWeightPicker owner) {
        picker = owner;
    }
    
    @Override
    public String format(int value) {
        return Integer.toString(value);
    }

}
