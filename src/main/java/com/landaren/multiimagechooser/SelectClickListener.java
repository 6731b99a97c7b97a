/*
 * Toggles one image's selection when its check icon is tapped. It updates the item's flag, the
 * icon, the adapter's count and selectedPaths together, and notifies the count listener. Below the
 * cap, a tap toggles the item; at or above it, only deselection is allowed.
 */
package com.landaren.multiimagechooser;

import android.view.View;
import android.widget.Toast;

class SelectClickListener implements View.OnClickListener
{
   final ImageAdapter adapter;
   final ImageItem item;
   final ViewHolder holder;

   SelectClickListener(ImageAdapter a, ImageItem curItem, ViewHolder curHolder)
   {
      adapter = a;
      item = curItem;
      holder = curHolder;
   }

   @Override
   public void onClick(View v) {
      // Toggle checked state of image
      String path = item.imagePath;
      // Example: with a cap of 3 and 2 selected, a tap on an unselected item selects it and the
      // count becomes 3.
      if (adapter.selectedCount < adapter.maxSelection)
      {
         item.isSelected = (item.isSelected) ? false : true;
         if (item.isSelected) {
            // add to selected
            holder.checkIcon.setImageResource(R.drawable.media_selected);
            adapter.selectedCount++;
            if (adapter.selectionListener != null) {
               // The listener is told before selectedPaths changes, so it must rely only on the
               // count it is given.
               adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
            }
            adapter.selectedPaths.put(path, path);
         } else if (!item.isSelected){
            // remove from selected
            holder.checkIcon.setImageResource(R.drawable.media_unselected);
            adapter.selectedCount--;
            if (adapter.selectionListener != null) {
               adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
            }
            adapter.selectedPaths.remove(path);
         }
      } else if (adapter.selectedCount >= adapter.maxSelection)
      {
         if (item.isSelected) {
            // remove from selected
            item.isSelected = (item.isSelected) ? false : true;
            holder.checkIcon.setImageResource(R.drawable.media_unselected);
            adapter.selectedCount--;
            if (adapter.selectionListener != null) {
               adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
            }
            adapter.selectedPaths.remove(path);
         } else {
            // can only select up to max choices
            Toast.makeText(adapter.activity,
                  "最多选择" + adapter.maxSelection + "张图片", Toast.LENGTH_SHORT).show();

         }
      }
   }
}
