package com.landaren.multiimagechooser;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class ViewHolder. The view holder for the Adapter.
 */
class BucketViewHolder {

	/** The adapter. */
	final BucketAdapter adapter;

	/** The thumbnail view. */
	ImageView thumbnailView;

	/** The badge view. */
	ImageView badgeView;

	/** The name view. */
	TextView nameView;

	/** The count view. */
	TextView countView;

	/**
	 * Instantiates a new album view holder.
	 * 
	 * @param adapter
	 *            the adapter
	 */
	BucketViewHolder(BucketAdapter adapter) {
		this.adapter = adapter;
	}
}
