/*
 * Reports a thumbnail tap with its list index and the adapter's current list.
 */
package com.landaren.multiimagechooser;

import java.util.List;

public interface ImageClickListener {

      public abstract void onImageClick(int selectedPos, List<ImageItem> imageItems);

}
