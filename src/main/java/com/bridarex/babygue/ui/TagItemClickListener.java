/*
 * Records the tapped tag as the helper's selection and reports it to the helper's listener.
 */
package com.bridarex.babygue.ui;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {

	final TagListHelper helper;

	TagItemClickListener(final TagListHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onItemClick(final AdapterView< ? > parent, final View view,
			final int position, final long id) {
		// Out-of-range positions change nothing. A null entry is stored as the selection but not
		// reported.
		if (position >= 0 && position < helper.tags.size()) {
			helper.selectedTag = helper.tags.get(position);
			if (helper.selectedTag != null && helper.listener != null)
				helper.listener.onTagSelected(helper.selectedTag);
		}

	}

}
