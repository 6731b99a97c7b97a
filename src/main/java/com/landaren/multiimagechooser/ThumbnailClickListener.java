package com.landaren.multiimagechooser;

import android.view.View;

/**
 * Opens a preview for the tapped cell.
 */
class ThumbnailClickListener implements View.OnClickListener {
		final ImageGridAdapter adapter;
		private final int position;

		ThumbnailClickListener(ImageGridAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Reverses the grid position to the list index, matching the order used in getView.
			if (adapter.previewListener != null)
				adapter.previewListener.onPreviewClick(
						adapter.getCount() - position - 1, adapter.images);
		}

	}
