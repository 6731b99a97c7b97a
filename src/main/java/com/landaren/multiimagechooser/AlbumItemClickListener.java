/*
 * Turns a tap on an album grid cell into a callback, passing a copy of the tapped bucket's images
 * to the fragment's AlbumChosenListener.
 */
package com.landaren.multiimagechooser;

import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumListFragment fragment;
    AlbumItemClickListener(AlbumListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (fragment.listener != null) {
        	// Position i indexes albums, the same list the grid's BucketAdapter displays.
        	List imageList = ((ImageBucket)fragment.albums.get(i)).imageList;
        	
        	if (imageList != null) {
	        	// Each item is copied, so selection flags set later on this list leave the
	        	// bucket's own items unchanged.
	        	List list = new ArrayList();
	        	int total = imageList.size();
	        	for (int k=0; k<total; k++) {
	        		list.add(((ImageItem)imageList.get(k)).copy());
	        	}
	        	
	        	fragment.listener.onImagesChosen((Serializable) list);
        	}
        }
    }
}
