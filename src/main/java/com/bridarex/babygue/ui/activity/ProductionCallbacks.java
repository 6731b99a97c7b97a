/*
 * Receives photo-picker outcomes for ProductionActivity. Both outcomes hide the picker; a saved
 * photo is also placed in the selected slot before the preview refreshes.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.ProductionCallback;

class ProductionCallbacks implements ProductionCallback {
	final ProductionActivity activity;
	ProductionCallbacks(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onCancelled() {
		activity.hidePhotoPicker();
	}

	@Override
	public void onPhotoSaved(String path) {
		activity.hidePhotoPicker();
		// selectedPhoto is read from the activity at callback time.
		activity.production.setPhoto(activity.selectedPhoto, path);
		activity.refreshPreview();
	}
}
