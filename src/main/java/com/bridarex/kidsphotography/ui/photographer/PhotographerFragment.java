/*
 * Shows every photographer in a ListView without dividers, hosted by KPSerAndCamListActivity.
 * onCreateView creates the download helper with an AdapterRefresher, then reads the data from the
 * fragment's arguments. Only when data is present does it borrow the host's image fetcher and
 * build the adapter and the click and scroll listeners. Without data, the list stays empty and
 * adapter stays null, which AdapterRefresher and the scroll listener check for.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.ui.activity.KPSerAndCamListActivity;
import com.bridarex.kidsphotography.ui.adapter.PhotoGrapherAdapter;
import com.bridarex.kidsphotography.util.DownloadHelperFactory;

public class PhotographerFragment extends Fragment {
	private ListView listView;
	/**
	 * Package-private so the click, scroll and refresh listeners can read it.
	 */
	KidsPhotogInfos photogInfos = null;
	ImageFetcherBase imageFetcher = null;
	PhotoGrapherAdapter adapter = null;
	private RemotePicDownloadHelper picDownloadHelper = null;
	private OnFinishListener refreshListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setDivider(null);
		refreshListener = new AdapterRefresher(this);
		// Created before loadArguments because the adapter is built with it.
		picDownloadHelper = new DownloadHelperFactory().create();
		if(picDownloadHelper != null) {
			picDownloadHelper.setListener(refreshListener);
		}
		loadArguments();
		return listView;
	}

	private void loadArguments() {
		// getArguments must be non-null, and the data must be stored under "KidsPhotogInfos".
		photogInfos = getArguments().getParcelable("KidsPhotogInfos");	 
		if(photogInfos != null) {
			// The cast requires the host activity to be KPSerAndCamListActivity.
			imageFetcher = ((KPSerAndCamListActivity)getActivity()).getImageFetcher();
			// The null list argument leaves no filter in place, which PhotographerClickListener
			// relies on when it indexes the full list.
			adapter = new PhotoGrapherAdapter(getActivity(), photogInfos, null, imageFetcher, picDownloadHelper);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PhotographerClickListener(this));
			listView.setOnScrollListener(new PhotographerScrollListener(this));
		}
	}
}
