package com.landaren.multiimagechooser;

import java.util.ArrayList;

/**
 * Receives the chosen image paths once selection is finished.
 */
public interface ImagesChosenListener {

	public void onSelectionDone(ArrayList imagePaths);

}
