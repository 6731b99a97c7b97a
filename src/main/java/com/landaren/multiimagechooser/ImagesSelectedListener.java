package com.landaren.multiimagechooser;

import java.util.ArrayList;

/**
 * Interface to send activity that owns this fragment a list of images selected
 */
public interface ImagesSelectedListener {
   /**
    *
    * @param selectedPaths ArrayList of filepath strings for items that are selected
    * when this fragment finishes and goes back to its parent
    */
   public void onImagesSelected(ArrayList<String> selectedPaths);
}
