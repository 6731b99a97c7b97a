/*
 * Page-change listener for the photo selection pager: it pauses image loading while the user drags
 * a page, resumes it once the pager is settling or idle, and moves the page tracker to each newly
 * selected page.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.ViewPager;

class PhotoPagerChangeListener implements ViewPager.OnPageChangeListener {

    final SelectPhotoActivity activity;


    PhotoPagerChangeListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (activity.imageFetcher != null) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                activity.imageFetcher.setPauseWork(true);
            } else {
                activity.imageFetcher.setPauseWork(false);
            }
        }
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int index) {
        // Without a tracker the selection change is simply not shown.
        if (activity.pageTracker != null) {
            activity.pageTracker.animateTo(index);
        }
    }
}
