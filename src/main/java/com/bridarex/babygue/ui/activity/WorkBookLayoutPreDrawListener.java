/*
 * One-shot pre-draw hook that sizes the work book pages once the page container has been measured.
 * It fits the first page image's aspect ratio into the container and pads the container to centre
 * the result. It then passes the page size to the page flip view.
 */
package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.BitmapUtils;

class WorkBookLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookLayoutPreDrawListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public boolean onPreDraw() {
        int areaWidth = activity.pageContainer.getMeasuredWidth();
        int areaHeight = activity.pageContainer.getMeasuredHeight();
        // Without a measured size or without pages nothing is sized, but the listener is still
        // removed below.
        if (areaWidth > 0 && areaHeight > 0 && activity.pagePaths.size() > 0) {
            // page layout dimensions now known
            int[] imageSize = BitmapUtils.getImageSize(activity.pagePaths.get(0));
            if (imageSize[0] > 0 && imageSize[1] > 0) {
                int pageWidth;
                int pageHeight;
                // Landscape treats the spread as two images wide. A 1000x1500 image in a 1000x1000
                // area fits by width, giving 1000x750 with 125 pixels of padding above and below.
                if (!activity.isPortrait) {
                    // two pages side by side
                    if ((2.0f * imageSize[0]) / areaWidth > (float) imageSize[1] / areaHeight) {
                        pageWidth = areaWidth;
                        pageHeight = imageSize[1] * areaWidth / imageSize[0] / 2;
                    } else {
                        pageHeight = areaHeight;
                        pageWidth = imageSize[0] * areaHeight * 2 / imageSize[1];
                    }
                } else {
                    // Portrait fits a single image. A 1000x1500 image in an 800x1000 area fits by
                    // height, giving 666x1000 after integer division and 67 pixels of padding at
                    // each side.
                    if ((float) imageSize[0] / areaWidth > (float) imageSize[1] / areaHeight) {
                        pageWidth = areaWidth;
                        pageHeight = imageSize[1] * areaWidth / imageSize[0];
                    } else {
                        pageHeight = areaHeight;
                        pageWidth = imageSize[0] * areaHeight / imageSize[1];
                    }
                }
                int padX = (areaWidth - pageWidth) / 2;
                int padY = (areaHeight - pageHeight) / 2;
                activity.pageContainer.setPadding(padX, padY, padX, padY);
                
                int border = 0;
                // Only portrait pages shrink, by the border plus its padding taken from resources.
                if (activity.isPortrait) {
                    border = activity.getResources().getDimensionPixelSize(R.dimen.production_preview_border_horizontal) +
                            activity.getResources().getDimensionPixelSize(R.dimen.production_preview_border_horizontal_padding);
                }
                activity.pageFlipView.setPageSize(pageWidth - border, pageHeight - border);
            }
        }
        activity.pageContainer.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning true lets the current draw go ahead.
		return true;
	}
}
