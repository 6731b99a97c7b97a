package com.landaren.multiimagechooser;

import java.io.Serializable;

/**
 * Interface which is implemented by the activity which was invoked to pick
 * images.
 * 
 *
 */
public interface ImagesChosenListener2 {

	/** Called when an Image Album is selected. */
	public void onImagesChosen(Serializable  imageList);
	
}
