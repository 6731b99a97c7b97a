/*
 * Feeds a grid one label per cell: getView inflates address_grid_item only for new views, keeps an
 * ItemTextHolder in the view's tag, and on reuse just resets the text.
 */
package com.bridarex.kidsphotography.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.babygue.R;
import com.bridarex.kidsphotography.ui.activity.KPOrderActivity;

/**
 * The shooting-place labels of the order form's address dialog, one text cell each.
 */
public class AddressGridAdapter extends BaseAdapter {
	private final KPOrderActivity activity;
	private final String[] labels;

	public AddressGridAdapter(KPOrderActivity activity, String[] labels) {
		this.activity = activity;
		this.labels = labels;
	}

	public int getCount() {
		// A null label array gives an empty grid instead of a crash.
		return labels == null ? 0 : labels.length;
	}

	public Object getItem(int position) {
		return labels[position];
	}

	/**
	 * Ids are the positions, so they stay stable only while the array's contents do.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemTextHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.address_grid_item, parent, false);
			holder = new ItemTextHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			// Recycled views were made by this adapter, so their tag is the holder set above.
			holder = (ItemTextHolder) convertView.getTag();
		}
		holder.textView.setText(labels[position]);
		return convertView;
	}
}
