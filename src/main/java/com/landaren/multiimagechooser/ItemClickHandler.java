/*
 * Redraws the whole grid whenever any cell is tapped, whatever the cell.
 */
package com.landaren.multiimagechooser;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {

   final ImageChooserFragment fragment;

   ItemClickHandler(ImageChooserFragment act){
      fragment = act;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      // A full rebind re-reads each item's flags in ImageAdapter.getView.
      fragment.adapter.notifyDataSetChanged();
   }
}
