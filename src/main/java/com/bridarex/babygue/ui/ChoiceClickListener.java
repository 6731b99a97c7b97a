/*
 * Turns the item picked in PhotoPicker's source dialog into an activity launch. Index 0 opens a
 * content picker for any image type with request code 256. Index 1 opens the camera with request
 * code 257. The request is started from whichever host, Activity or Fragment, is still alive.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * A click listener class for processing user choice of image source, and
 * start activity for result with corresponding request code and temp image 
 * file uri.
 * 
 */
class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final PhotoPicker owner;

	ChoiceClickListener(PhotoPicker owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int choice)
	{
		// Indexes follow the gallery-then-camera order of the dialog items. Any other value starts
		// nothing.
		switch (choice)
		{
		case 0:
			Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT,
					null);
			pickPhotoIntent.setType("image/*");
			if (owner.hostType == 0 && owner.activityRef != null && owner.activityRef.get() != null)
				((Activity)owner.activityRef.get()).startActivityForResult(pickPhotoIntent,
					256);
			else if (owner.hostType == 1 && owner.fragmentRef != null && owner.fragmentRef.get() != null)
				((Fragment)owner.fragmentRef.get()).startActivityForResult(pickPhotoIntent, 
					256);
			break;
		case 1:
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the photo into the owner's temp file, which is where the 257
			// result handling later reads it.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, owner.imageUri);
			if (owner.hostType == 0 && owner.activityRef != null && owner.activityRef.get() != null)
				((Activity)owner.activityRef.get()).startActivityForResult(captureIntent,
					257);
			else if (owner.hostType == 1 && owner.fragmentRef != null && owner.fragmentRef.get() != null)
				((Fragment)owner.fragmentRef.get()).startActivityForResult(captureIntent,
					257);
			break;
		default:
			break;
		}

	}
}
