/*
 * Backs a grid of image thumbnails and tracks which images are selected. The list is shown in
 * reverse, so the last item fills the first cell. Each cell's check icon gets a
 * SelectClickListener that toggles selection, and its thumbnail gets a PreviewClickListener that
 * maps the cell back to a list index. Both listeners share this class's package-private state:
 * selectedPaths, selectedCount, maxSelection and the click listeners. updateItems rebuilds the
 * selection from the items' isSelected flags when a new list arrives, and getSelectedPaths copies
 * the chosen paths out.
 */
package com.landaren.multiimagechooser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter extends BaseAdapter {

   private final String tag = getClass().getSimpleName();

   protected Activity activity;
   /**
    * May be null, and getCount then reports an empty grid. It is replaced wholesale by
    * updateItems.
    */
   protected List<ImageItem> imageItems;

   SelectionCountListener selectionListener = null;
   ImageClickListener imageClickListener = null;
   /**
    * Both key and value are the image path, so a path selected twice is stored once. HashMap order
    * is not grid order.
    */
   Map<String, String> selectedPaths = new HashMap<String, String>();
   /**
    * Kept in step with selectedPaths by SelectClickListener and updateItems, and passed to the
    * selection listener after each change.
    */
   int selectedCount = 0;
   int maxSelection = 50;

   private Bitmap placeholderBitmap = null;
   private ImageFetcherBase imageFetcher = null;

   public ImageAdapter(Activity act, List<ImageItem> items, ImageFetcherBase fetcher)
   {
      super();
      activity = act;
      imageItems = items;
      imageFetcher = fetcher;
      // The application's background bitmap is passed with every thumbnail request in getView.
      placeholderBitmap = ((MainApplication)act.getApplication()).getBackgroundBitmap();
      int size = (imageItems == null) ? 0 : imageItems.size() ;
      // The cap is the smaller of 50 and the list size: 12 items give 12, 80 give 50, and null
      // gives 0. updateItems does not recompute it.
      maxSelection = (size < maxSelection) ? size : maxSelection;
   }

   public ArrayList<String> getSelectedPaths()
   {
      // The copy lets callers keep or change the list without touching selectedPaths. Its order
      // follows the map, not the grid.
      ArrayList<String> selectedClone = new ArrayList<String>();
      for (Object path : selectedPaths.values()) {
         selectedClone.add((String)path);
      }
      return selectedClone;
   }

   public void setImageClickListener(ImageClickListener listener) {
      imageClickListener = listener;
   }

   public void setSelectionListener(SelectionCountListener listener) {
      selectionListener = listener;
   }

   /**
    * The selection comes entirely from the new items' isSelected flags, and earlier paths are
    * dropped. The method does not redraw; the caller decides whether to call notifyDataSetChanged.
    */
   public void updateItems(List<ImageItem> items)
   {
      imageItems = items;
      selectedPaths.clear();
      int count = (imageItems != null) ? imageItems.size() : 0;

      for (int i = 0; i < count; ++i)
      {
         ImageItem thisItem = imageItems.get(i);
         if (thisItem.isSelected) {
            selectedPaths.put(thisItem.imagePath,  thisItem.imagePath);
         }
      }
      // The count comes from the map, so two selected items with the same path count once.
      selectedCount = selectedPaths.size();
      if (selectionListener != null){
         selectionListener.onSelectionCountChanged(selectedCount);
      }
   }

   @Override
   public int getCount() {
      return (imageItems != null) ? imageItems.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      // The id is just the grid position, not the reversed list index.
      return position;
   }

   @Override
   public View getView(int position, View rowView, ViewGroup parent) {
      ViewHolder viewHolder;

      // A recycled cell already carries its holder in its tag, so views are looked up only when a
      // cell is first inflated.
      if (rowView == null) {
         viewHolder = new ViewHolder(this);
         rowView = View.inflate(activity, R.layout.grid_item, null);
         // configure view holder
         viewHolder.thumbnail = (ImageView) rowView.findViewById(R.id.thumb_preview);
         viewHolder.checkIcon = (ImageView) rowView.findViewById(R.id.thumb_check);
         viewHolder.includedBadge = (ImageView) rowView.findViewById(R.id.thumb_included);
         rowView.setTag(viewHolder);

      } else {
         viewHolder = (ViewHolder) rowView.getTag();
      }

      // items are shown newest first
      int realPos = getCount() - position - 1;
      final ImageItem item = imageItems.get(realPos);
      viewHolder.thumbnail.setTag(item.imagePath);
      if (imageFetcher != null) {
         ImageFetcherBase.ImageData data = new ImageFetcherBase.ImageData(item.imagePath, 256,256, placeholderBitmap);
         imageFetcher.loadImage(data, viewHolder.thumbnail);
      }
      // Bind the data efficiently with the holder
      if (item.isSelected) {
         viewHolder.checkIcon.setImageResource(R.drawable.media_selected);
      } else {
         viewHolder.checkIcon.setImageResource(R.drawable.media_unselected);
      }

      if (item.isIncluded){
         viewHolder.includedBadge.setVisibility(View.VISIBLE);
      } else {
         viewHolder.includedBadge.setVisibility(View.GONE);
      }
      // New listeners are made on each bind, so a recycled cell acts on the item it shows now.
      viewHolder.checkIcon.setOnClickListener(new SelectClickListener(
            ImageAdapter.this, item, viewHolder));
      // Passes the cell position, not realPos; the listener does its own reversal.
      viewHolder.thumbnail.setOnClickListener(new PreviewClickListener(this, position));
      return rowView;
   }

}
