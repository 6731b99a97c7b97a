/*
 * Reacts to adapter changes for a HorizontalListView. A change sets dataChanged under the list's
 * lock. An invalidation resets the list first. Both cases then redraw and request a new layout.
 */
package com.bridarex.babygue.ui.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;
    
    HorizontalListViewDataObserver(HorizontalListView owner) {
        listView = owner;
    }
    
    @Override
    public void onChanged() {
        synchronized(listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
