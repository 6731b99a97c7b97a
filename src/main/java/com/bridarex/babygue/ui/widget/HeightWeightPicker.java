/*
 * Compound view pairing a height picker and a weight picker, both inflated from a layout, with
 * their ranges and visibility taken from styled attributes. The chosen values live in the height
 * and weight fields. setValues pushes them into the pickers and registers the listener that
 * notifyListener calls with the current values. The two values survive instance-state saves
 * through SavedState, while the pickers' own saved state is not restored, so the fields are what
 * the pickers show after a restore.
 */
package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bridarex.babygue.R;

public class HeightWeightPicker extends FrameLayout {

	/**
	 * Tracked here so isEnabled reports this view's flag and setEnabled can skip calls that change
	 * nothing.
	 */
	private boolean enabled = true;
	final NumberPicker heightPicker;
	final NumberPicker weightPicker;
	private OnHeightWeightChangeListener listener;
	private int height = 0;
	private int weight = 0;

	public HeightWeightPicker(Context context) {
		this(context, null);
	}

	public HeightWeightPicker(Context context, AttributeSet attrs) {
		// default style attribute
		this(context, attrs, R.attr.HeightWeightPickerStyle);
	}

	public HeightWeightPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeightWeightPicker, defStyle, 0);

		// Attributes are read by index: 0–3 are the height and weight bounds, and 4 and 5 are
		// visibility. Defaults are a 0–250 height range and a 0–9 weight range.
		boolean showHeight = a.getBoolean(4, true);
		boolean showWeight = a.getBoolean(5, true);
		int minHeight = a.getInt(0, 0);
		int maxHeight = a.getInt(1, 250);
		int minWeight = a.getInt(2, 0);
		int maxWeight = a.getInt(3, 9);
		a.recycle();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_height_weight_picker, this, true);

		// One listener instance serves both pickers.
		NumberPicker.OnValueChangeListener onChangeListener = new HeightWeightPickerValueListener(this);

		heightPicker = (NumberPicker) findViewById(R.id.height_picker);
		heightPicker.setMaxValue(maxHeight);
		heightPicker.setMinValue(minHeight);
		heightPicker.setOnLongPressUpdateInterval(100);
		heightPicker.setOnValueChangedListener(onChangeListener);
		heightPicker.setFormatter(new PickerNumberFormatter(this));

		weightPicker = (NumberPicker) findViewById(R.id.weight_picker);
		weightPicker.setMinValue(minWeight);
		weightPicker.setMaxValue(maxWeight);
		weightPicker.setOnLongPressUpdateInterval(100);
		weightPicker.setOnValueChangedListener(onChangeListener);
		weightPicker.setFormatter(new PickerDigitFormatter(this));

		heightPicker.setVisibility(showHeight ? VISIBLE : GONE);
		weightPicker.setVisibility(showWeight ? VISIBLE : GONE);
	}

	/**
	 * Copies the stored fields into the pickers without notifying the listener.
	 */
	private void refreshPickers() {
		heightPicker.setValue(height);
		weightPicker.setValue(weight);
	}

	/**
	 * This does nothing until a listener has been supplied through setValues.
	 */
	final void notifyListener() {
		if (listener != null) {
			listener.onHeightWeightChanged(this, getmHeight(), getmWeight());
		}

	}

	/**
	 * The listener is not called here, so setting values from code reports no change.
	 */
	public void setValues(int height, int weight, OnHeightWeightChangeListener listener) {
		setmHeight(height);
		setmWeight(weight);
		this.listener = listener;
		refreshPickers();
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Only this view thaws its state, so the children's saved picker values are skipped and
		// onRestoreInstanceState refreshes the pickers from the saved fields instead.
		dispatchThawSelfOnly(container);
	}

	public int getmHeight() {
		return height;
	}

	public int getmWeight() {
		return weight;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast relies on the state having come from onSaveInstanceState.
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setmHeight(ss.height);
		setmWeight(ss.weight);
		refreshPickers();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, getmHeight(), getmWeight());
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		super.setEnabled(enabled);
		heightPicker.setEnabled(enabled);
		weightPicker.setEnabled(enabled);
		this.enabled = enabled;
	}

	public void setmHeight(int height) {
		this.height = height;
	}

	public void setmWeight(int weight) {
		this.weight = weight;
	}

	static class SavedState extends BaseSavedState {
		final int height;
		final int weight;

		/**
		 * Reads height and then weight, the same order in which writeToParcel writes them.
		 */
		SavedState(Parcel in) {
			super(in);
			height = in.readInt();
			weight = in.readInt();
		}

		SavedState(Parcelable superState, int height, int weight) {
			super(superState);
			this.height = height;
			this.weight = weight;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(height);
			dest.writeInt(weight);
		}

		/**
		 * Parcelable requires a static CREATOR to rebuild the state from a parcel.
		 */
		@SuppressWarnings({ "unused" })
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}

}
