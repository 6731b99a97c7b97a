/*
 * Pauses thumbnail loading while the grid is flung and lets it run in every other scroll state.
 */
package com.landaren.multiimagechooser;

import android.widget.AbsListView;

class ScrollStateHandler implements AbsListView.OnScrollListener {

   final ImageChooserFragment fragment;

   ScrollStateHandler(ImageChooserFragment frag){
      fragment = frag;
   }

   /**
    * Scroll position is not needed; only the state changes matter.
    */
   @Override
   public void onScroll(AbsListView absListView, int i, int i2, int i3) {
   }

   @Override
   public void onScrollStateChanged(AbsListView absListView, int i) {
      if (fragment.imageFetcher != null) {
         // pause image loading while flinging
         if (i == SCROLL_STATE_FLING) {
            fragment.imageFetcher.setPauseWork(true);
         } else {
            fragment.imageFetcher.setPauseWork(false);
         }
      }
   }
}
