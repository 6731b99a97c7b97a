/*
 * Handles the choice from a two-item picker dialog: item 0 asks for any image via
 * ACTION_GET_CONTENT with request code 256, item 1 launches the camera with request code 257. Each
 * intent is started from the host the PhotoPicker records, activity for hostType 0 or fragment for
 * hostType 1, so the result returns to that host's onActivityResult.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

class ImagePickerListener implements DialogInterface.OnClickListener {
	final PhotoPicker owner;
	ImagePickerListener(final PhotoPicker parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int choice) {
		// hostType 0: started from an activity, 1: started from a fragment
		switch(choice){
		case 0:
			Intent picker = new Intent(Intent.ACTION_GET_CONTENT, null);
			picker.setType("image/*");
			// Nothing starts if hostType matches neither branch or the referenced host has been
			// collected.
			if (owner.hostType == 0 &&
					owner.activityRef != null && 
					owner.activityRef.get() != null) {
				((Activity) owner.activityRef.get()).startActivityForResult(picker, 256);
			} else if (owner.hostType == 1 &&
					owner.fragmentRef != null &&
					owner.fragmentRef.get() != null){
				((Fragment) owner.fragmentRef.get()).startActivityForResult(picker, 256);
			}
						
			break;
		// Any choice other than 0 or 1 starts nothing.
		case 1:
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT asks the camera app to write the photo to this URI rather than return
			// it in the result intent.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, owner.imageUri);
			// Same host selection as the gallery branch; nothing starts if the host is gone.
			if (owner.hostType == 0 &&
					owner.activityRef != null &&
					owner.activityRef.get() != null){
				((Activity) owner.activityRef.get()).startActivityForResult(capture, 257);			
			} else 	if (owner.hostType == 1 &&
					owner.fragmentRef != null &&
					owner.fragmentRef.get() != null) {
				((Fragment) owner.fragmentRef.get()).startActivityForResult(capture, 257);
			}
			
			break;
		}
		
	}
}
