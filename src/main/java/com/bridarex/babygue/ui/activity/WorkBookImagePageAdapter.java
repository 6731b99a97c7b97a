/*
 * Adapter that shows a work book one page per item: an optional cover first, then the page images
 * in order, then an optional back cover. Each item is a full-size image view. Its image is fetched
 * asynchronously at the image's own pixel size, with the activity's placeholder bitmap shown in
 * the meantime.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.util.BitmapUtils;

class WorkBookImagePageAdapter extends BaseAdapter {
	
	final ShowWorkBookActivity activity;
	
    private Context context = null;

    public WorkBookImagePageAdapter(ShowWorkBookActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
    }
    
    /**
     * Reads the image's dimensions and queues a fetch at that size. Returns false without loading
     * when either dimension is not positive or there is no fetcher.
     */
    private boolean loadImage(RecyclingImageView view, String path) {
        boolean loaded = true;
        
        int[] imageSize = BitmapUtils.getImageSize(path);
        int target_width = imageSize[0];
        int target_height = imageSize[1];
        if (target_width > 0 && target_height > 0 && activity.imageFetcher != null) {
            ImageData data = new ImageData(path, target_width, target_height, activity.placeholderBitmap);
            activity.imageFetcher.loadImage(data, view);
        } else {
            loaded = false;
        }
        
        return loaded;
    }

    @Override
    public int getCount() {
        // The count is the pages, plus one for the cover when pagesReady and one for the back
        // cover when coversReady; 4 pages with both flags set give 6 items.
        return activity.pagePaths.size() + (activity.pagesReady ? 1 : 0) + (activity.coversReady ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View pageView = null;
        int pageCount = getCount();
        // Positions outside the count yield a null view.
        if (position >= 0 && position < pageCount) {
            RecyclingImageView imageView = null;
            // Only image views are reused; anything else is replaced by a new view that fills its
            // parent.
            if (convertView == null || !(convertView instanceof ImageView)) {
                imageView = new RecyclingImageView(activity);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = (RecyclingImageView) convertView;
            }
            
            // With both flags set and 4 pages, position 0 is the cover, position 5 is the back
            // cover, and position 3 shows pagePaths index 2.
            if (activity.pagesReady && position == 0) {
                loadImage(imageView, activity.coverPath);
            } else if (activity.coversReady && position == pageCount - 1) {
                loadImage(imageView, activity.backCoverPath);
            } else {
                // Shifted by one when the cover takes item 0.
                loadImage(imageView, activity.pagePaths.get(position - (activity.pagesReady ? 1 : 0)));
            }
            
            pageView = imageView;
        }
        
        return pageView;
    }
}
