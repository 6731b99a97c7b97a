/*
 * Closes the image detail screen when the user taps anywhere on the photo view.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

    final ImageDetailActivity activity;

    PhotoTapListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }

}
