package com.bridarex.babygue.ui.widget;

/**
 * Listens for changes of an offset.
 */
public interface OnOffsetChangeListener {

    /**
     * Called when the offset has changed.
     *
     * @param offset
     *            The new offset.
     * @param maxOffset
     *            The largest possible offset.
     */
    public void onOffsetChanged(int offset, int maxOffset);

}
