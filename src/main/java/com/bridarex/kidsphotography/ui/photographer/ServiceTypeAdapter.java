/*
 * Builds one service row per entry of fragment.images. selectedImages, titles and svcTypes are
 * read at the same position, so each must have at least as many entries as images. getView reuses
 * a row through the holder stored in its tag and attaches new listeners on each bind. The icon and
 * order button lead to service detail; the detail button leads to the photographer list.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.kidsphotography.R;

class ServiceTypeAdapter extends BaseAdapter {
	    final ServiceTypeFragment fragment;
	    ServiceTypeAdapter(ServiceTypeFragment fragment) {
	    	this.fragment = fragment;
	    }

		@Override
		public int getCount() {
			// The row count follows images alone.
			return fragment.images.length;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no object or id; rows are told apart only by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServiceViewHolder holder;
			// A fresh row is inflated once and its holder kept in the tag, so recycled rows skip
			// the view lookups.
			if(convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
				convertView = inflater.inflate(R.layout.pg_server_list_item, null);
				holder = new ServiceViewHolder(this, convertView);
				convertView.setTag(holder);			
			} else {
				holder = (ServiceViewHolder) convertView.getTag();
			}
			holder.photoView.setImageResource(fragment.images[position]);
			holder.iconView.setImageResource(fragment.selectedImages[position]);
			holder.orderButton.setText(R.string.service_order_now);
			// A single listener serves both the icon and the order button, so they do the same
			// thing.
			ServiceDetailClickListener listener = new ServiceDetailClickListener(this, position);
			holder.iconView.setOnClickListener(listener);
			holder.orderButton.setOnClickListener(listener);	
			holder.detailButton.setText(R.string.photographer_list);
			holder.nameText.setText(fragment.titles[position]);
			holder.detailButton.setOnClickListener(new CamListClickListener(this, position)); 
			return convertView;
		}		
	}
