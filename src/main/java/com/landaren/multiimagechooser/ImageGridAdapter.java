/*
 * Binds a list of image items to grid cells in reverse list order and tracks which image paths are
 * selected. Each cell shows a thumbnail requested through an optional fetcher, a check box
 * reflecting the item's selected flag and a marker for included items. setImages replaces the
 * list, rebuilds the selected-path map from the items' flags and reports the new count to the
 * selection listener. getView attaches fresh check-box and thumbnail click listeners on every
 * bind, which carry selection and preview clicks onward.
 */
package com.landaren.multiimagechooser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	private final String tag = getClass().getSimpleName();

	Activity activity;
	List images;
	SelectionListener selectionListener = null;
	PreviewClickListener previewListener = null;

	/**
	 * Keyed and valued by image path, so one path held by two selected items counts once.
	 */
	Map selectedPaths = new HashMap();
	int selectedCount = 0;	// 选中的个数
	int maxCount = 50;

	private Bitmap loadingBitmap = null;
	private ImageFetcherBase imageFetcher = null;

	public ImageGridAdapter(Activity activity, List images, ImageFetcherBase imageFetcher) {
		this.activity = activity;
		this.images = images;
		this.imageFetcher = imageFetcher;
		// Placeholder bitmap shown in each thumbnail while its image loads.
		loadingBitmap = ((MainApplication)activity.getApplication()).getBackgroundBitmap();
		
		int iCount = (images == null) ? 0 : images.size();
		// Caps the limit at the list size, e.g. 12 images give 12 and 80 give 50; setImages does
		// not recompute it.
		maxCount = (iCount >= maxCount) ? maxCount : iCount;	// 最多可以选的个数为50
	}

	/**
	 * Copies the map's values into a new list, so changes to the returned list leave the selection
	 * untouched.
	 */
	public ArrayList getSelectedPaths() {
		ArrayList selectedPathList = new ArrayList();
		for (String selectedPath : (Collection<String>)selectedPaths.values())
			selectedPathList.add(selectedPath);
		return selectedPathList;
	}

	public void setPreviewListener(PreviewClickListener previewListener) {
		this.previewListener = previewListener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setImages(List images) {
		this.images = images;
		// Selection is rebuilt only from the new items' isSelected flags; earlier selections are
		// dropped.
		selectedPaths.clear();
		int iCount = (this.images == null) ? 0 : this.images.size();
		for (int i = 0; i < iCount; i++) {
			ImageItem item = ((ImageItem) this.images.get(i));
			if (item.isSelected)
				selectedPaths.put(item.imagePath, item.imagePath);
		}

		this.selectedCount = selectedPaths.size();
		if (selectionListener != null)
			selectionListener.onSelectionChanged(selectedCount);
	}

	@Override
	public int getCount() {
		return (null == images) ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled cells reuse their holder from the view tag instead of looking the child views
		// up again.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(activity, R.layout.preview_camera_gridcellitem, null);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.checkIcon);
			holder.includedIcon = (ImageView)convertView.findViewById(R.id.includedIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// 列表倒序显示
		ImageItem item = (ImageItem) images.get(getCount() - position - 1);

		String path = item.imagePath;
		holder.thumbnail.setTag(path);
		if(imageFetcher != null) {
			// Asks for a 256 by 256 image and shows the placeholder until it arrives.
			ImageData imageData = new ImageData(path, 256, 256, loadingBitmap);
			imageFetcher.loadImage(imageData, holder.thumbnail);
		}

		if (item.isSelected)
			holder.checkIcon.setImageResource(R.drawable.boxchecked);
		else
			holder.checkIcon.setImageResource(R.drawable.boxunselected);

		if (item.isIncluded)
			holder.includedIcon.setVisibility(View.VISIBLE);
		else
			holder.includedIcon.setVisibility(View.GONE);

		// New listeners are made on each bind, so a recycled cell acts on the item it now shows
		// rather than the one it showed before.
		holder.checkIcon.setOnClickListener(new SelectClickListener(this, item , holder));

		holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));

		return convertView;
	}

}
