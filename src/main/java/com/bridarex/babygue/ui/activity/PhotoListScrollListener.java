/*
 * Pauses the activity's image fetcher while the photo list is flung and resumes it on any other
 * scroll state, so a fast fling does not start loads for rows that only pass by.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class PhotoListScrollListener implements AbsListView.OnScrollListener {

    final SelectPhotoActivity activity;


    PhotoListScrollListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }


    @Override
    public void onScrollStateChanged(AbsListView arg0, int state) {
        // Without an image fetcher there is nothing to pause or resume.
        if (activity.imageFetcher != null) {
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                activity.imageFetcher.setPauseWork(true);
            } else {
                activity.imageFetcher.setPauseWork(false);
            }
        }
    }
}
