package com.landaren.multiimagechooser;

import java.io.Serializable;

/**
 * Interface which is implemented by the activity which was invoked to pick
 * images.
 * 
 *
 */
public interface AlbumChosenListener {

	/** Called when an Image Album is selected. */
	public void onImagesChosen(Serializable  imageList);
	
}
