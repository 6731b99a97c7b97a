/*
 * Binds a list of ImageBucket objects to grid cells showing the album name, the image count and a
 * thumbnail. Cells are inflated once and reused through a BucketViewHolder stored as the view's
 * tag. Each bind asks the image fetcher to load the bucket's first image into the thumbnail, using
 * the application's background bitmap as the placeholder.
 */
package com.landaren.multiimagechooser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;

import java.util.List;

/**
 * The Class BucketAdapter. Adapts a list of image buckets and displays
 * them as a Grid.
 */
public class BucketAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	
	Bitmap placeholderBitmap = null; 

	/** The activity. */
	Activity context;

	/** The image buckets. */
	List buckets;
	
	private ImageFetcherBase imageFetcher = null;
	
	/**
	 * Instantiates a new image adapter.
	 * 
	 * @param localContext
	 *            the activity context
	 * @param buckets
	 *            图库列表
	 */
	public BucketAdapter(Activity localContext, List buckets, ImageFetcherBase imageFetcher) {
		context = localContext;
		this.buckets = buckets;
		this.imageFetcher = imageFetcher;
		
		placeholderBitmap = ((MainApplication)context.getApplication()).getBackgroundBitmap();
	}

	@Override
	public int getCount() {
		
		// A null bucket list shows an empty grid rather than failing.
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position; the click listener reads buckets from the fragment's
		// albums list instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		BucketViewHolder holder;

		if (view == null) {
			holder = new BucketViewHolder(this);

			view = View.inflate(context, R.layout.choosealbum_adapter_item, null);

			holder.thumbnailView = (ImageView) view.findViewById(R.id.albumThumbnail);
			holder.badgeView = (ImageView) view.findViewById(R.id.albumBadge);
			holder.nameView = (TextView) view.findViewById(R.id.albumName);
			holder.countView = (TextView) view.findViewById(R.id.albumCount);
			
			view.setTag(holder);
		} else {
			holder = (BucketViewHolder) view.getTag();
		}
		
		ImageBucket bucket = (ImageBucket) buckets.get(i);
		
		// The count shown is the value stored on the bucket, not imageList.size().
		holder.countView.setText("" + bucket.count);
		holder.nameView.setText(bucket.bucketName);
		
		// The badge is hidden on every bind, including for recycled cells.
		holder.badgeView.setVisibility(View.GONE);

		
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumbnailImagePath = ((ImageItem)bucket.imageList.get(0)).thumbnailPath;
			String unThumbnailImagePath = ((ImageItem)bucket.imageList.get(0)).imagePath;
			
			// The full image path, not thumbnailPath, is tagged on the view and requested at 256
			// by 256.
			holder.thumbnailView.setTag(unThumbnailImagePath);
			if (imageFetcher != null) {
				ImageData data = new ImageData(unThumbnailImagePath,
						256, 256,
						placeholderBitmap);
				imageFetcher.loadImage(data, holder.thumbnailView);
			}
		}
		else {
			// Empty buckets clear the image so that a recycled cell doesn't keep the previous
			// album's thumbnail.
			holder.thumbnailView.setImageBitmap(null);
			
			Log.e(TAG, "no images in bucket " + bucket.bucketName);
		}
		
		return view;
	}
}
