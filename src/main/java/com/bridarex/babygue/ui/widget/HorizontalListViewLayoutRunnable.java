package com.bridarex.babygue.ui.widget;

/**
 * Asks the owning horizontal list view for a new layout pass each time it runs.
 */
class HorizontalListViewLayoutRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalListViewLayoutRunnable(HorizontalListView owner) {
        listView = owner;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
