/*
 * Handles the icon and order button on a service row. It opens KPServerDetailActivity with the
 * shared data and the row's service number from svcTypes. Nothing happens while the fragment has
 * no data or when the position falls outside svcTypes.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bridarex.kidsphotography.ui.activity.KPServerDetailActivity;

class ServiceDetailClickListener implements View.OnClickListener {

		final ServiceTypeAdapter adapter;
    	final int position;
    	
    	ServiceDetailClickListener(ServiceTypeAdapter adapter, int position) {
    		this.adapter = adapter;
    		this.position = position;
    	}

		@Override
		public void onClick(View arg0) {
			if(adapter.fragment.photogInfos != null) {
				if(position < 0 || position >= adapter.fragment.svcTypes.length) {
					return;
				}
				Intent intent = new Intent(adapter.fragment.getActivity(), 
						KPServerDetailActivity.class);
				intent.putExtra("CarmeristsInfosALL", adapter.fragment.photogInfos);
				// Capital "SvcTypeNumber" matches the key KPCamInfosActivity uses for the same
				// screen. Unlike there, no photographer is sent.
				intent.putExtra("SvcTypeNumber", adapter.fragment.svcTypes[position]);
				// Logs the position at error level before each launch.
				Log.e("positionTest", "start" + position);
				adapter.fragment.startActivity(intent);
			}
		}
    }
