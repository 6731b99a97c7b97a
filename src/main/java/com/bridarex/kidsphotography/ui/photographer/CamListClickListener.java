/*
 * Handles the photographer-list button on a service row. It opens KPCamListActivity with the
 * shared data and the row's service number from svcTypes (1, 4 or 2). Nothing happens while the
 * fragment has no data or when the position falls outside svcTypes.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bridarex.kidsphotography.ui.activity.KPCamListActivity;

class CamListClickListener implements View.OnClickListener {

		final ServiceTypeAdapter adapter;
    	final int position;
    	
    	CamListClickListener(ServiceTypeAdapter adapter, int position) {
    		this.adapter = adapter;
    		this.position = position;
    	}
		@Override
		public void onClick(View arg0) {
            // Logs the position at error level on every click.
            Log.e("curtest", String.valueOf(position));
			if(adapter.fragment.photogInfos != null ) {
				if(position < 0 || position >= adapter.fragment.svcTypes.length) {
					return;
				}
				Intent intent = new Intent(adapter.fragment.getActivity(), 
						KPCamListActivity.class);
				intent.putExtra("CarmeristsInfosALL", adapter.fragment.photogInfos);
				// Lowercase "svcTypeNumber" is the key KPCamListActivity reads for its filter.
				intent.putExtra("svcTypeNumber", adapter.fragment.svcTypes[position]);
				adapter.fragment.startActivity(intent);
			}
		}
    }
