/*
 * Rebuilds the preview subtitle each time the page flip offset changes and pushes it to the
 * activity title. Cover and back cover slots get fixed labels; content slots get a page range in
 * landscape or a single page number in portrait.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.widget.OnOffsetChangeListener;

class ProductionPreviewPageTurnListener implements OnOffsetChangeListener {

    final ProductionPreviewActivity activity;


    ProductionPreviewPageTurnListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onOffsetChanged(int size, int currentIndex) {
        if (activity.pagesLoaded && currentIndex == 0) {
            activity.subtitle = "\u5c01\u9762";
        } else if (activity.pagesPrepared && currentIndex == size - 1) {
            activity.subtitle = "\u5c01\u5e95";
        } else {
            // cover and back cover are not counted as content pages
            int contentCount = size - (activity.pagesLoaded ? 1 : 0) - (activity.pagesPrepared ? 1 : 0);
            if (!activity.isPortrait) {
                // Landscape slots are spreads: with a cover and size 4, slot 2 gives 1 + 1 * 2 =
                // 3, shown as 3-4/4.
                currentIndex = 1 + (currentIndex - (activity.pagesLoaded ? 1 : 0)) * 2;
                activity.subtitle = String.format("%d-%d/%d", currentIndex, currentIndex + 1,
                        contentCount * 2);
            } else {
                currentIndex = 1 + (currentIndex - (activity.pagesLoaded ? 1 : 0));
                activity.subtitle = String.format("\u7b2c%d\u9875/\u5171%d\u9875", currentIndex, contentCount);
            }
        }

        activity.updateTitle();
    }
}
