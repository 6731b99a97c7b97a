/*
 * Opens the preview activity on the tapped image and passes the whole list along.
 */
package com.landaren.multiimagechooser;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

class PreviewLaunchListener implements ImageClickListener {

   final ImageChooserFragment fragment;

   PreviewLaunchListener(ImageChooserFragment f){
      fragment = f;
   }

   @Override
   public void onImageClick(int selectedPos, List<ImageItem> imageItems) {
      Intent previewIntent = new Intent(fragment.getActivity(), PreviewImageActivity.class);
      previewIntent.putExtra("extra_image", selectedPos);
      previewIntent.putExtra("extra_imagelist", (Serializable) imageItems);
      // Request code 1 is the only code ImageChooserFragment.onActivityResult handles, and the
      // returned list replaces the adapter's items there.
      fragment.startActivityForResult(previewIntent, 1);
   }
}
