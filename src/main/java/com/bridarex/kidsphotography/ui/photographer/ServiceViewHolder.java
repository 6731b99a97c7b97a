package com.bridarex.kidsphotography.ui.photographer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one service row's child views so recycled rows skip findViewById. A missing id leaves a
 * null field that getView later dereferences.
 */
class ServiceViewHolder {
		final ServiceTypeAdapter adapter; 
		ImageView photoView;
		ImageView iconView;
		TextView nameText;
		Button orderButton;
		Button detailButton;	
		public ServiceViewHolder(ServiceTypeAdapter adapter, View convertView) {
			this.adapter = adapter;
    		this.photoView = (ImageView) convertView.findViewById(2131558974);
    		this.iconView = (ImageView) convertView.findViewById(2131558975);
    		this.nameText = (TextView) convertView.findViewById(2131558976);
    		this.orderButton = (Button) convertView.findViewById(2131558977);
    		this.detailButton = (Button) convertView.findViewById(2131558979);
		}
    }
