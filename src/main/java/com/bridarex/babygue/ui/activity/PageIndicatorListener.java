/*
 * Turns the scroll position of the page view into ShowWorkBookActivity's title text, then asks the
 * activity to refresh its title. Position 0 is the front cover when pagesReady is set, and the
 * last position is the back cover when coversReady is set.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.widget.ScrollPositionListener;

class PageIndicatorListener implements ScrollPositionListener {
    final ShowWorkBookActivity activity;

    PageIndicatorListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int size, int position) {
        // Construct the page string
        if ((activity.pagesReady) && (position == 0)) {
            activity.titleText = "封面";
        } else if ((activity.coversReady) && (position == size - 1)) {
            activity.titleText = "封底";
        } else {
            int realpages = size - (activity.pagesReady ? 1 : 0) - (activity.coversReady ? 1 : 0);
            // With both flags set and size 5 there are 3 real pages; position 2 gives currpage 1,
            // shown as page 2 of 3 in portrait or as 3-4/6 in landscape.
            int currpage = position - (activity.pagesReady ? 1 : 0);

            if (activity.isPortrait) {
                activity.titleText = String.format("第%d页/共%d页", currpage + 1, realpages);
            } else {
                int leftpage = currpage * 2 + 1;
                activity.titleText = String.format("%d-%d/%d", leftpage, leftpage + 1, realpages * 2);
            }
        }

        activity.refreshTitle();
    }
}
