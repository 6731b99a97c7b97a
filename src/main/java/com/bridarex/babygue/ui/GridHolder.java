/*
 * Holds a grid view together with the photo adapter that fills it.
 */
package com.bridarex.babygue.ui;

import android.widget.GridView;

final class GridHolder {
	public GridView gridView;
	public PhotoGridAdapter adapter;
}
