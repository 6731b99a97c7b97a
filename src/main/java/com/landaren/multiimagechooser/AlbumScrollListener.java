/*
 * Pauses the album fragment's image fetcher while the grid flings and un-pauses it on any other
 * scroll state.
 */
package com.landaren.multiimagechooser;

import android.widget.AbsListView;

/**
 * The listener for listening to the scrolling of the albums' list.
 */
class AlbumScrollListener implements AbsListView.OnScrollListener {

    final AlbumListFragment fragment;
    AlbumScrollListener(AlbumListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // The fetcher is read from the fragment on each change, so a null one is simply skipped.
        if (fragment.imageFetcher != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            	fragment.imageFetcher.setPauseWork(true);
            } else {
            	fragment.imageFetcher.setPauseWork(false);
            }
        }
    }
}
