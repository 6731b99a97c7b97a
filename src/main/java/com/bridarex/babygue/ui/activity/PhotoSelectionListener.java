package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.SelectionCountListener;

/**
 * Shows the number of photos selected in PreviewMultiPhotoNoteActivity's edit mode.
 */
class PhotoSelectionListener implements SelectionCountListener {
	final PreviewMultiPhotoNoteActivity activity;

	PhotoSelectionListener(PreviewMultiPhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCountChanged(int selectedCount) {
		activity.infoText.setText("已选择" + selectedCount + "张");
	}
}
