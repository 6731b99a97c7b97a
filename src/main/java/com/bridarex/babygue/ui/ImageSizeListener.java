/*
 * One-shot pre-draw listener that sizes the dialog's content layout. Width is the layout's
 * measured width. Height follows the first intro figure's aspect ratio, or equals the width (a
 * square) when no height is known. It removes itself after the first pass and returns true so
 * drawing goes ahead.
 */
package com.bridarex.babygue.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bridarex.babygue.util.BitmapUtils;

class ImageSizeListener implements ViewTreeObserver.OnPreDrawListener {
	
	final TemplateIntroductionDialog dialog;
	
	ImageSizeListener(TemplateIntroductionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onPreDraw() {
		  // Calculate width and height of the pre-draw layout
		dialog.introWidth = dialog.contentLayout.getMeasuredWidth();
        if (dialog.introWidth > 0 && dialog.list_introductionFigures.size() > 0) {
        	int[] imgSize = BitmapUtils.getImageSize(dialog.list_introductionFigures.get(0));
        	int imgW = imgSize[0], imgH = imgSize[1];
        	if (imgW > 0 && imgH > 0) {
        		// Example: width 600 and an 800 x 400 image give 600 * 400 / 800 = 300. If the
        		// image size is not positive, introHeight keeps any earlier value.
        		dialog.introHeight = dialog.introWidth * imgH / imgW;
        	}
        }
        
        // Apply width and height to the pre-draw layout
        if (dialog.introWidth > 0 && dialog.introHeight > 0) {
        	// The contentLayout's layout params take the computed width and height when both are
        	// known.
        	ViewGroup.LayoutParams layoutParam = dialog.contentLayout.getLayoutParams();
        	layoutParam.width = dialog.introWidth;
        	layoutParam.height = dialog.introHeight;
        	dialog.contentLayout.setLayoutParams(layoutParam);
        } else if (dialog.introWidth > 0) {
        	ViewGroup.LayoutParams layoutParam = dialog.contentLayout.getLayoutParams();
    		layoutParam.width = dialog.introWidth;
    		layoutParam.height = dialog.introWidth;
    		dialog.contentLayout.setLayoutParams(layoutParam);
        }

        // Remove listener
        ViewTreeObserver vto = dialog.contentLayout.getViewTreeObserver();
        // Unregistering makes this run once per registration; a later size change needs a new
        // registration.
        vto.removeOnPreDrawListener(this);
        return true;
	}
}
