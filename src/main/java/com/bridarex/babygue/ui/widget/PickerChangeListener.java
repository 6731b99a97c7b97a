package com.bridarex.babygue.ui.widget;

/**
 * The name HeightWeightDialog implements: OnHeightWeightChangeListener under its onValueChanged
 * method name.
 */
public interface PickerChangeListener extends OnHeightWeightChangeListener {
	void onValueChanged(HeightWeightPicker view, int height, int weight);

	@Override
	default void onHeightWeightChanged(HeightWeightPicker view, int newHeight, int newWeight) {
		onValueChanged(view, newHeight, newWeight);
	}
}
