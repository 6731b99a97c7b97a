/*
 * Adapter that gives the preview one slot per page for the page flip view, with optional cover and
 * back cover slots set by the pagesLoaded and pagesPrepared flags. Each slot is a single image
 * view filling its parent, and images load asynchronously through the activity's image fetcher.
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

class PreviewPhotoAdapter extends BaseAdapter {

    final ProductionPreviewActivity activity;

    private Context context = null;


    public PreviewPhotoAdapter(ProductionPreviewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    public int getCount() {
        // One slot per page plus one for each set flag: three paths with both flags give 5 slots.
        int count = activity.pagePaths.size();
        count += activity.pagesLoaded ? 1 : 0;
        count += activity.pagesPrepared ? 1 : 0;

        return count;
    }


    @Override
    public Object getItem(int arg0) {
        return null;
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int index, View view, ViewGroup group) {
        int pageCount = getCount();
        if (index < 0 || index >= pageCount) {
            return null;
        }

        // The given view is reused only if it is an image view; anything else is replaced by a new
        // full-size recycling image view.
        if (view == null || !(view instanceof ImageView)) {
            view = new RecyclingImageView(activity);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ((RecyclingImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (activity.pagesLoaded && index == 0) {
            loadImage((RecyclingImageView) view, activity.coverPath);
        } else if (activity.pagesPrepared && index == pageCount - 1) {
            loadImage((RecyclingImageView) view, activity.backCoverPath);
        } else {
            // When present, the cover takes slot 0, so slot 3 shows page 2.
            loadImage((RecyclingImageView) view, activity.pagePaths.get(index - (activity.pagesLoaded ? 1 : 0)));
        }

        return view;
    }


    /**
     * Returns false when the image size is not positive or no fetcher exists; otherwise it starts
     * the load and returns true.
     */
    private boolean loadImage(RecyclingImageView imageView, String path) {
        int[] size = BitmapUtils.getImageSize(path);
        int width = size[0];
        int height = size[1];

        if (width <= 0 || height <= 0 || activity.imageFetcher == null) {
            return false;
        }

        ImageData imageData = new ImageData(path, width, height, activity.loadingBitmap);
        activity.imageFetcher.loadImage(imageData, imageView);
        return true;
    }
}
