/*
 * Shows the selection count in the fragment's header text.
 */
package com.landaren.multiimagechooser;

class SelectionCountTextUpdater implements SelectionCountListener {
   final ImageChooserFragment fragment;

   SelectionCountTextUpdater(ImageChooserFragment act){
      fragment = act;
   }

   @Override
   public void onSelectionCountChanged(int count) {
      // Relies on countText having been set by initViews before any count change.
      fragment.countText.setText("已选择" + count + "张 (最多50张)");
   }
}
