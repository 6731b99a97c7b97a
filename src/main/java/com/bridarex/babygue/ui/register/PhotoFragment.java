/*
 * Fragment showing one image in a zoomable PhotoView. The image string travels in the arguments
 * bundle, is read back in onCreate, and in onActivityCreated is loaded through the host activity's
 * image fetcher at a size that fits the screen while keeping the image's aspect ratio.
 * onCreateView must have run by then so that photoView exists. On destroy the view's bitmap is
 * recycled and its drawable cleared.
 */
package com.bridarex.babygue.ui.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.android.bitmapfun.util.ImageViewRecycler;
import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.activity.BasePictureActivity;
import com.bridarex.babygue.util.BitmapUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFragment extends Fragment {

	private PhotoView photoView;
	private String imageData;
	private ImageFetcherBase imageFetcher;

	public static PhotoFragment newInstance(String imageData) {
		final PhotoFragment fragment = new PhotoFragment();
		final Bundle args = new Bundle();
		// Arguments survive fragment re-creation, so the value is read back in onCreate rather
		// than passed by field.
		args.putString("extra_image_data", imageData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading happens only when the host is a BasePictureActivity with a non-null fetcher;
		// otherwise the view stays empty.
		if (BasePictureActivity.class.isInstance(getActivity())) {
			imageFetcher = ((BasePictureActivity) getActivity())
					.getImageFetcher();
			if (imageFetcher != null) {
				final DisplayMetrics metrics = getResources()
						.getDisplayMetrics();
				int maxWidth = metrics.widthPixels;
				int maxHeight = metrics.heightPixels;
				int[] imageSize = BitmapUtils.getImageSize(imageData);
				// Shrinks one screen bound so the box matches the image's ratio; e.g. a 2000x1000
				// image on a 1080x1920 screen gives 1.85 > 0.52, so maxHeight becomes
				// 1080*1000/2000 = 540. A size with a zero or negative side keeps the full screen
				// bounds.
				if (imageSize[0] > 0 && imageSize[1] > 0) {
					if (((float) imageSize[0]) / maxWidth > ((float) imageSize[1])
							/ maxHeight) {
						maxHeight = maxWidth * imageSize[1] / imageSize[0];
					} else {
						maxWidth = maxHeight * imageSize[0] / imageSize[1];
					}
				}
				final ImageData imgData = new ImageData(imageData, maxWidth,
						maxHeight, null);
				imageFetcher.loadImage(imgData, photoView);
			}
		}

		// Taps on the photo reach the host only when the host implements the tap listener.
		if (PhotoViewAttacher.OnViewTapListener.class.isInstance(getActivity())) {
			photoView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) getActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageData = getArguments() != null ? getArguments().getString(
				"extra_image_data") : null;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_photo_fragment,
				container, false);
		photoView = (PhotoView) v.findViewById(R.id.image);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// photoView is null when the view was never created.
		if (photoView != null) {
			ImageViewRecycler.recycle(photoView);
			photoView.setImageDrawable(null);
		}
	}
}
