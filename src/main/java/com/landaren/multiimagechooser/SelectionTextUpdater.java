package com.landaren.multiimagechooser;

/**
 * Writes the selected-image count into the fragment's count label.
 */
class SelectionTextUpdater implements SelectionListener {
	final ImageChooserFragment fragment;

	SelectionTextUpdater(ImageChooserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelectionChanged(int selCount) {
		// The label always shows 50 as the limit, whatever the adapter's maxCount is.
		fragment.countText.setText("已选择" + selCount + "张 (最多50张)");
	}
}
