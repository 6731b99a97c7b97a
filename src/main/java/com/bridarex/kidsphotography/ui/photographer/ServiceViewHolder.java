/*
 * Holds the five child views of one service row so getView skips repeated findViewById calls. Any
 * id missing from the row layout leaves its field null.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.kidsphotography.R;

class ServiceViewHolder {
		final ServiceTypeAdapter adapter; 
		ImageView photoView;
		ImageView iconView;
		TextView nameText;
		Button orderButton;
		Button detailButton;	
		public ServiceViewHolder(ServiceTypeAdapter adapter, View convertView) {
			this.adapter = adapter;
    		this.photoView = (ImageView) convertView.findViewById(R.id.svc_item_photo);
    		this.iconView = (ImageView) convertView.findViewById(R.id.svc_item_icon);
    		this.nameText = (TextView) convertView.findViewById(R.id.svc_item_name);
    		this.orderButton = (Button) convertView.findViewById(R.id.svc_item_order);
    		this.detailButton = (Button) convertView.findViewById(R.id.svc_item_detail);
		}
    }
