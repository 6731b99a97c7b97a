/*
 * Shows the device's image albums in a grid and reports a tapped album to the hosting activity.
 * onAttach captures the activity as the AlbumChosenListener, and onCreate flags a reload and takes
 * the shared image fetcher. onCreateView initializes the AlbumLoader singleton, fetches the
 * buckets, and wires the adapter plus the click and scroll listeners. Those listeners read this
 * fragment's albums, listener and imageFetcher fields directly. Fetching pauses and resumes with
 * the fragment, and the fetcher is closed on destroy.
 */
package com.landaren.multiimagechooser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;

import java.util.List;

/**
 * Shows a list of images sorted into their respective Buckets. This class
 * extends Fragment. Uses BucketAdapter to show the list of albums.
 */
public class AlbumListFragment extends Fragment {

	List albums = null;
	private GridView gridView = null;
	
	/** The bucket adapter. */
	private BucketAdapter adapter = null;
	
	private AlbumLoader loader = null;
	
	private boolean reloadPending = false;

	ImageFetcherBase imageFetcher = null;
	
	AlbumChosenListener listener = null;
	
	private void loadAlbums() {
		// reloadPending is true only after onCreate; clearing it means a view recreated later,
		// such as on return from the back stack, does not ask again.
		albums = loader.getBuckets(reloadPending);
        
        reloadPending = false;
	}
	
	private void setupGrid(View v) {
		
		gridView = (GridView) v.findViewById(R.id.grdAlbums);

		adapter = new BucketAdapter(getActivity(), albums, imageFetcher);
		gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        gridView.setOnScrollListener(new AlbumScrollListener(this));
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// If the activity doesn't implement AlbumChosenListener, the cast fails and listener
        	// stays null, so AlbumItemClickListener ignores taps.
        	listener = (AlbumChosenListener) activity;
        } catch (ClassCastException e) {
            // Ignore for now
        }

    }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(false);

		reloadPending = true;
		
		imageFetcher = ((MainApplication)getActivity().getApplication()).getImageFetcher(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.choosealbum_fragment, container, false);
		
		loader = AlbumLoader.getInstance();
		// init must run before loadAlbums, which calls getBuckets on this loader.
		loader.init(getActivity().getApplicationContext());

		loadAlbums();
        setupGrid(v);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (imageFetcher != null) {
        	imageFetcher.close();
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();

		listener = null;
	}

	@Override
	public void onPause() {
		super.onPause();

        ((MainApplication)getActivity().getApplication()).pauseFetching();
	}

	@Override
	public void onResume() {
		super.onResume();

        ((MainApplication)getActivity().getApplication()).resumeFetching();
	}

}
