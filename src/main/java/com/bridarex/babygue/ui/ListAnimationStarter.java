/*
 * Runnable that starts the list's hide animation on its scroll bar panel, and does nothing when no
 * hide animation is set.
 */
package com.bridarex.babygue.ui;

class ListAnimationStarter implements Runnable {
	
	final ExtendedListView list;
	
	ListAnimationStarter(ExtendedListView list) {
		this.list = list;
	}

	@Override
	public void run() {
		if (list.hideAnimation != null) {
			list.scrollBarPanel.startAnimation(list.hideAnimation);
		}
	}
}
