package com.bridarex.kidsphotography.ui.photographer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

public class ServiceTypeFragment extends Fragment{
	private ListView listView;
	private ServiceTypeAdapter adapter;
	
	KidsPhotogInfos photogInfos = null;
	
	/**
	 * images, selectedImages, svcTypes and titles are read at the same row position. Keep them the
	 * same length and order.
	 */
	int[] images = {
            2130837660,
            2130837656,
            2130837658
	};
	
	int[] selectedImages = {
            2130837659,
            2130837655,
            2130837657
	};

	// service type number for each row
	int[] svcTypes = {1, 4, 2};

	/**
	 * This stays empty until setupList loads the string array. That array needs at least
	 * images.length entries.
	 */
	String[] titles = {};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setDivider(null);
		setupList();	
		loadPhotogInfos();
		return listView;
	}
	
	/**
	 * This runs after setupList, so the adapter already exists. The row click listeners read
	 * photogInfos only when clicked, and do nothing while it is null.
	 */
	private void loadPhotogInfos() {
		photogInfos = getArguments().getParcelable("KidsPhotogInfos");	
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}	
	
	private void setupList() {
		titles = getResources().getStringArray(2131427329);
		adapter = new ServiceTypeAdapter(this);
		listView.setAdapter(adapter);
	}
}
