package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ImageUtils;

/**
 * Called once the page container has been measured; fits the pages to the size of the first
 * page image, then unregisters itself.
 */
class PreDrawSizingListener implements ViewTreeObserver.OnPreDrawListener {
    final ShowWorkBookActivity activity;

    PreDrawSizingListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the same way whether or not sizing succeeded, and removes itself at the end, so it
     * runs once per registration.
     */
    @Override
    public boolean onPreDraw() {
        int width = activity.pageContainer.getMeasuredWidth();
        int height = activity.pageContainer.getMeasuredHeight();

        // An unmeasured container or an empty page list leaves the page size unchanged.
        if ((width > 0) && (height > 0) && (activity.pagePaths.size() > 0)) {
            int[] dimensions = ImageUtils.getImageSize(activity.pagePaths.get(0));
            int imageWidth = dimensions[0];
            int imageHeight = dimensions[1];

            // An unreadable image size also leaves the page size unchanged.
            if ((imageWidth > 0) && (imageHeight > 0)) {
                // Determine how to resize the page to fit the view nicely
                int pageWidth;
                int pageHeight;

                if (activity.isPortrait) {
                    // Our image will be portrait...
                    if (((float) imageWidth / (float) width) > ((float) imageHeight / (float) height)) {
                        // Page needs to be width aligned
                        pageWidth = width;
                        pageHeight = (imageHeight * width) / imageWidth;
                    } else {
                        // Page needs to be height aligned
                        pageWidth = (imageWidth * height) / imageHeight;
                        pageHeight = height;
                    }
                } else {
                    // Our images will be landscape
                    if ((imageWidth * 2.0F / width) > ((float) imageHeight / (float) height)) {
                        // Page needs to be width aligned
                        pageWidth = width;
                        pageHeight = (imageHeight * width) / imageWidth / 2;
                    } else {
                        // Page needs to be height aligned
                        pageWidth = (2 * imageWidth * height) / imageHeight;
                        pageHeight = height;
                    }
                }

                // Resize the page container to match
                int paddingWidth = (width - pageWidth) / 2;
                int paddingHeight = (height - pageHeight) / 2;

                activity.pageContainer.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);

                // In portrait mode the border and shadow widths are taken off the page size
                int padLength = 0;

                if (activity.isPortrait) {
                    padLength = activity.getResources().getDimensionPixelSize(R.dimen.body_border_width) +
                                activity.getResources().getDimensionPixelSize(R.dimen.body_drop_shadow_width);
                }

                // Resize the actual image container within the full view
                activity.pageFlipView.setPageSize(pageWidth - padLength, pageHeight - padLength);
            }
        }

        activity.pageContainer.getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning true lets the current draw proceed.
        return true;
    }
}
