/*
 * Feeds the template style screen a list of style images, one ImageView per row. Each entry is a
 * file name relative to FileUtil.getStyleDir. getView checks the file and reads its pixel size,
 * then sets the row height from the image's aspect ratio and activity.screenWidth. It then asks
 * the activity's imageFetcher to load the bitmap. Every row reports itself disabled.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileUtil;

import java.util.ArrayList;

class TemplateStyleImageAdapter extends BaseAdapter {
	final TemplateStyleActivity activity;
	
	private Context context;

	private ArrayList<String> paths;

	public TemplateStyleImageAdapter(TemplateStyleActivity activity, Context c,
			ArrayList l) {
		this.activity = activity;
		context = c;
		paths = l;
	}

	public String getPathAt(int position) {
		return paths.get(position);
	}

	/**
	 * Returning false here and from isEnabled makes every row unselectable and unclickable in the
	 * list.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int i) {
		return false;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPathAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled view is used as an
		// item_template_style_image row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_template_style_image, null);
		}
		
		ImageView imageView = (ImageView)convertView.findViewById(R.id.template_style_image_background);
		// A recycled row must not keep the previous item's picture or height.
		imageView.setImageDrawable(null);
		ViewGroup.LayoutParams resetParams = imageView.getLayoutParams();
		if (resetParams != null) {
			resetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			imageView.setLayoutParams(resetParams);
		}
		
		// Load and show image.
		String path = FileUtil.getStyleDir(activity.getApplicationContext())
				+ "/" + paths.get(position);
		if (activity.imageFetcher != null && FileUtil.isValidFile(path)) {
			Log.d("TemplateStyleActivity",
					path);
			
			// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
			// allocating a bitmap. A file that cannot be decoded leaves them non-positive, which
			// the check below rejects.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			
			int height = 0;
			
			if (imageHeight > 0 && imageWidth > 0)
			{
				// For example, a 600x900 image on a 1080-pixel-wide screen gives 900 * 1080 / 600
				// = 1620. Multiplying before dividing keeps integer rounding small.
				height = imageHeight * activity.screenWidth / imageWidth;
			}
			
			// When the height stays 0, the row keeps the reset wrap_content height and an empty
			// image.
			if (height > 0)
			{
				// 修改ImageView的高度
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.height = height;
				imageView.setLayoutParams(layoutParams);
				
				ImageData data = new ImageData(path, imageWidth, imageHeight, 0, activity.placeholderBitmap);
				activity.imageFetcher.loadImage(data, imageView);
			}
		}

		return convertView;
	}

}
