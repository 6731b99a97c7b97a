/*
 * Closes the full-size photo preview of ProductionActivity on click by first clearing the bitmap
 * from the full-size image view and then hiding the preview background layout.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class HidePhotoPreviewClickListener implements View.OnClickListener {
	final ProductionActivity activity;
	HidePhotoPreviewClickListener(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		ImageView photoFull = (ImageView) activity.findViewById(R.id.photo_preview_full);
		// The image view stops holding the bitmap before its container is hidden.
		photoFull.setImageBitmap(null);
		RelativeLayout photoPreviewBg = (RelativeLayout) activity.findViewById(R.id.photo_preview_bg);
		photoPreviewBg.setVisibility(View.GONE);
	}
}
