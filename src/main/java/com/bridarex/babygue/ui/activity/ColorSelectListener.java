/*
 * Applies a confirmed color choice by storing the position as the activity's color index, then
 * looking up that color's background resource and painting the color swatch view with it.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.PositionListener;

class ColorSelectListener implements PositionListener {
    final ColorPickerLauncher owner;

    ColorSelectListener(ColorPickerLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionConfirmed(int position) {
        owner.activity.colorIndex = position;
        int resourceID = owner.activity.getColorBackground(position);
        owner.activity.colorView.setBackgroundResource(resourceID);
    }
}
