/*
 * Cover-flow adapter that shows one thumbnail for each template in the activity's list. Each item
 * view is sized to fit the thumbnail's aspect ratio inside a box of activity.itemWidth by
 * activity.pageWidth. The image is then loaded asynchronously through the activity's image
 * fetcher, with the default bitmap shown until it arrives. Until both sizes and the fetcher exist,
 * items keep a 1x1 size and no image is requested.
 */
package com.bridarex.babygue.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.BitmapUtils;

class TemplateCoverFlowAdapter extends at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter {
	
	final TemplateShowActivity activity;
	
	TemplateCoverFlowAdapter(TemplateShowActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Boxes the position as an Integer, and getItem returns it, so each item is represented by its
	 * own index.
	 */
	public Integer boxIndex(int index){
		return index;
	}

    @Override
    public int getCount() {
        // A null template list counts as empty.
        return (activity.templates != null) ? activity.templates.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return boxIndex(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getCoverFlowItem(int index, View reuseableView, ViewGroup viewGroup) {
        ImageView ivTemplate = null;
        if (reuseableView != null) {
            ivTemplate = (ImageView) reuseableView.findViewById(R.id.coverflow_template);
        } else {
            // New item views start at 1x1 so they take almost no space before their real size is
            // known.
            reuseableView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coverflow_template, null);
            reuseableView.setLayoutParams(new at.technikum.mti.fancycoverflow.FancyCoverFlow.LayoutParams(1, 1));
            ivTemplate = (ImageView) reuseableView.findViewById(R.id.coverflow_template);
        }
        // reset layout params even for reusable views
        if (activity.itemWidth > 0 && activity.pageWidth > 0 && activity.imageFetcher != null) {
            // calculate target size from image dimensions, outer bounds (view size) and aspect ratio
            String coverThumbUri = activity.templates.get(index).getCoverThumbUri();
            int[] imageSize = BitmapUtils.getImageSize(coverThumbUri);
            int target_width = imageSize[0];
            int target_height = imageSize[1];
            int view_width = activity.itemWidth;
            int view_height = activity.pageWidth;
            // The image is fitted by whichever side is tighter. A 400x300 image in a 200x300 box
            // keeps the full width and becomes 200x150, while a 300x600 image keeps the full
            // height and becomes 150x300.
            if ((float)imageSize[0] / activity.itemWidth > (float)imageSize[1] / activity.pageWidth && imageSize[0] > 0) {
                view_height = view_width * imageSize[1] / imageSize[0];
            } else if (imageSize[1] > 0) {
                view_width = view_height * imageSize[0] / imageSize[1];
            }
            // set view height using calculated aspect ratio
            reuseableView.setLayoutParams(new at.technikum.mti.fancycoverflow.FancyCoverFlow.LayoutParams(view_width, view_height));
            final ImageData data = new ImageData(coverThumbUri, target_width, target_height, activity.defaultBitmap);
            activity.imageFetcher.loadImage(data, ivTemplate);
        }

        return reuseableView;
    }
}
