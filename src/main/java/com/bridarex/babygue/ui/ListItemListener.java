/*
 * Callbacks for row clicks, clicks on views inside a row, and selections by id.
 */
package com.bridarex.babygue.ui;

import android.view.View;

public interface ListItemListener {
	void onListItemClick(ExtendedListView view, int position, View convertView);
	void onItemViewClick(View itemView, int id);
	void onItemSelected(int id);
}
