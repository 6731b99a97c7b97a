/*
 * Supplies the workbook viewer with one image view per page, plus an extra entry for each ready
 * flag. getCount adds those entries, and getView reuses or creates a RecyclingImageView and picks
 * the cover, back cover or page path for the position. loadImageInto then reads the image size
 * through ImageUtils and hands the path to the activity's imageFetcher. Page paths come from the
 * activity's pagePaths list at the time of each call.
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
import com.bridarex.babygue.util.ImageUtils;

class ShowWorkBookImageAdapter extends BaseAdapter {
	final ShowWorkBookActivity activity;
	
    private Context context = null;

    public ShowWorkBookImageAdapter(ShowWorkBookActivity activity, Context c) {
    	this.activity = activity;
        context = c;
    }
    
    /**
     * Returns true only when a load was handed to the fetcher. When the size lookup gives a
     * non-positive width or height, or no fetcher exists, nothing is loaded and false is returned.
     */
    private boolean loadImageInto(RecyclingImageView view, String path)
    {
    	boolean isLoaded = true;
    	
		// The returned array holds the width at index 0 and the height at index 1.
		int[] size = ImageUtils.getImageSize(path);
		int width = size[0];
		int height = size[1];

		// Only load when the image size is known and a fetcher exists.
		if (width > 0 && height > 0 && activity.imageFetcher != null) {
			ImageData data = new ImageData(path, width, height, activity.placeholderBitmap);
			activity.imageFetcher.loadImage(data, view);
		}
		else
		{
			isLoaded = false;
		}
		
		return isLoaded;
    }

    /**
     * For example, with 3 page paths and both flags set the count is 5. With only one flag set it
     * is 4, and with neither it is 3.
     */
    public int getCount() {
    	int count = activity.pagePaths.size();
    	if (activity.pagesReady && activity.coversReady)
    	{
    		count += 2;
    	}
    	else if (activity.pagesReady || activity.coversReady)
    	{
    		count += 1;
    	}
    	return count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Positions outside 0 to getCount()-1 build no view, so null is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	RecyclingImageView view = null;
    	
    	int size = getCount();

    	if (position >= 0 && position < size)
    	{
    		// A new view is created when nothing can be recycled or the recycled view is not an
    		// ImageView. Otherwise the recycled view is cast to RecyclingImageView.
    		if (convertView == null || !(convertView instanceof ImageView))
    		{
    			view = new RecyclingImageView(activity);
    			view.setLayoutParams(new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		}
    		else
    		{
    			view = (RecyclingImageView)convertView;
    		}

    		// The front cover takes position 0 and the back cover the last position; other
    		// positions read the page index shifted past any front cover.
    		if (activity.pagesReady && position == 0)
    		{
    			loadImageInto(view, activity.coverPath);
    		}
    		else if (activity.coversReady && position == size - 1)
    		{
    			loadImageInto(view, activity.backCoverPath);
    		}
    		else
    		{
    			// For example, with 3 pages and both flags set, positions 1 to 3 read pagePaths
    			// indices 0 to 2. Without the front-cover flag, position 0 reads index 0.
    			loadImageInto(view, (String) activity.pagePaths.get(position - (activity.pagesReady ? 1 : 0)));
    		}

    	}

        return view;
    }
}
