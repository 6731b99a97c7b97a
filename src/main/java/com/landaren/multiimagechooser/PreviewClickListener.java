/*
 * Turns a thumbnail tap into an ImageClickListener call with the list index rather than the cell
 * position.
 */
package com.landaren.multiimagechooser;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

   final ImageAdapter adapter;
   final int position;

   PreviewClickListener(ImageAdapter a, int pos){
      adapter = a;
      position = pos;
   }

   @Override
   public void onClick(View v) {
      if (adapter.imageClickListener != null)
      {
         // With 10 items, cell 2 maps to index 7.
         int realPos = adapter.getCount() - position - 1;
         adapter.imageClickListener.onImageClick(realPos, adapter.imageItems);
      }
   }
}
