/*
 * Lists the three service types, each with a photo, an icon, a title and buttons for detail and
 * for the photographer list. The arrays here are read in parallel by position through
 * ServiceTypeAdapter. The data from the arguments is read only when a button is clicked.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.R;

public class ServiceTypeFragment extends Fragment{
	private ListView listView;
	private ServiceTypeAdapter adapter;
	
	KidsPhotogInfos photogInfos = null;
	
	/**
	 * Row order is shoot, tl, clip. svcTypes follows it as 1, 4, 2, and the arrays must stay
	 * parallel.
	 */
	int[] images = {
            R.drawable.svc_shoot,
            R.drawable.svc_tl,
            R.drawable.svc_clip
	};
	
	int[] selectedImages = {
            R.drawable.svc_shoot_selected,
            R.drawable.svc_tl_selected,
            R.drawable.svc_clip_selected
	};

	// service type number for each row
	int[] svcTypes = {1, 4, 2};

	/**
	 * Stays empty until setupList fills it from the string array resource.
	 */
	String[] titles = {};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setDivider(null);
		// The adapter is built first, so loadPhotogInfos can notify it once the data is stored.
		setupList();	
		loadPhotogInfos();
		return listView;
	}
	
	private void loadPhotogInfos() {
		// getArguments must be non-null. A null result leaves every row's buttons doing nothing.
		photogInfos = getArguments().getParcelable("KidsPhotogInfos");	
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}	
	
	private void setupList() {
		titles = getResources().getStringArray(R.array.service_type_titles);
		adapter = new ServiceTypeAdapter(this);
		listView.setAdapter(adapter);
	}
}
