package com.bridarex.babygue.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.util.BitmapUtils;

/**
 * Pages over the dialog's prebuilt intro image views. Positions index both pageViews and
 * list_introductionFigures.
 */
class IntroPagerAdapter extends PagerAdapter {
	final TemplateIntroductionDialog dialog;

	public IntroPagerAdapter(TemplateIntroductionDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) dialog.pageViews.get(position));
	}

	@Override
	public int getCount() {
		// A null view list is treated as empty.
		return dialog.pageViews == null ? 0 : dialog.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) dialog.pageViews.get(position), 0);
		// The view itself is the page key, which isViewFromObject relies on.
		return dialog.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Load full size introduction figures if user try to switch to that page
	 */
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The position is checked against the view count before it indexes the figure path list.
		if ( position >= 0 && position < getCount() ) {
			String imgPath = dialog.list_introductionFigures.get(position);
			// Get image size
			int[] imgSize = BitmapUtils.getImageSize(imgPath);
			int imgW = imgSize[0];
			int imgH = imgSize[1];
			// If introduction figure width and height have already be calculated, use them
			if ( dialog.introWidth > 0 && dialog.introHeight > 0 ) {
				// Once the intro area size is known, images are decoded to the display size rather
				// than the file's full size.
				imgW = dialog.introWidth;
				imgH = dialog.introHeight;
			}
			// Asyn load the image
			if (dialog.imageFetcher != null) {
				// The image loads asynchronously into the page's view, with placeholderBitmap shown
				// meanwhile.
				ImageData imgData = new ImageData(imgPath, imgW, imgH, dialog.placeholderBitmap);
				dialog.imageFetcher.loadImage(imgData, (RecyclingImageView) dialog.pageViews.get(position));
			}
		}
	}
}
