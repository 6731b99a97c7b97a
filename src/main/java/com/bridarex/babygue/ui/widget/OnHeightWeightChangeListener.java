package com.bridarex.babygue.ui.widget;

// Callback used to indicate user changed the new content.
public interface OnHeightWeightChangeListener {

    /**
     * Called with the picker and its height and weight after a change.
     */
    void onHeightWeightChanged(HeightWeightPicker view, int newHeight, int newWeight);

}
