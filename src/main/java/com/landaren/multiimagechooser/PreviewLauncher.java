package com.landaren.multiimagechooser;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the preview screen for a clicked image, passing the clicked index and the full image list,
 * and waits for its result.
 */
class PreviewLauncher implements ImageClickListener {
	final ImageChooserFragment fragment;

	PreviewLauncher(ImageChooserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageClick(int selectedItem, List images) {
		Intent intent = new Intent(fragment.getActivity(), PreviewImageActivity.class);
		intent.putExtra("extra_image", selectedItem);
		// The list is sent as a Serializable extra, so its runtime type must be serializable.
		intent.putExtra("extra_imagelist", (Serializable) images);
		// Request code 1 identifies this preview's result when it comes back to the fragment.
		fragment.startActivityForResult(intent, 1);
	}
}
