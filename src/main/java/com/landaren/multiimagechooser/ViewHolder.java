/*
 * Holds a grid cell's three image views, kept in the cell's tag by ImageAdapter.getView.
 */
package com.landaren.multiimagechooser;

import android.widget.ImageView;

class ViewHolder {
   final ImageAdapter adapter;
   ImageView thumbnail;
   ImageView checkIcon;
   ImageView includedBadge;

   ViewHolder(ImageAdapter a){
      adapter = a;
   }
}
