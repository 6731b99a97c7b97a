package com.landaren.multiimagechooser;

import android.view.View;

/**
 * Forwards a thumbnail click to the adapter's image click listener, if one is set.
 */
class ThumbnailClickListener implements View.OnClickListener {
		final ImageAdapter adapter;
		private final int position;

		ThumbnailClickListener(ImageAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (adapter.imageClickListener != null)
				adapter.imageClickListener.onImageClick(
						adapter.getCount() - position - 1, adapter.imageItems);
		}

	}
