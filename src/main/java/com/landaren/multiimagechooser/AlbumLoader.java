/*
 * A lazily made singleton: init() stores the context, and getBuckets() loads once, then returns
 * the same list until asked to reload. Each image row becomes an ImageItem whose thumbnail path is
 * the image path itself. The item is added to the ImageBucket keyed by its bucket id.
 */
package com.landaren.multiimagechooser;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from MediaStore and groups them by bucket (album), in the order the
 * provider returns them. The result is cached until getBuckets(true) asks for a reload.
 */
public class AlbumLoader {
	private static AlbumLoader instance = null;
	private Context context = null;
	private List<ImageBucket> buckets = null;

	public static synchronized AlbumLoader getInstance() {
		if (instance == null) {
			instance = new AlbumLoader();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public List<ImageBucket> getBuckets(boolean reload) {
		if (buckets == null || reload) {
			// Without init() the context is null, so an empty list is loaded and cached.
			buckets = loadBuckets();
		}
		return buckets;
	}

	private List<ImageBucket> loadBuckets() {
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = context == null ? null : context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor != null) {
			try {
				// Column indices follow the order of the columns array above. Rows A in b1, B in
				// b2 and C in b1 give [b1: A, C, count 2] and then [b2: B].
				while (cursor.moveToNext()) {
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.imagePath = cursor.getString(1);
					item.thumbnailPath = item.imagePath;
					ImageBucket bucket = map.get(cursor.getString(2));
					if (bucket == null) {
						bucket = new ImageBucket();
						// A bucket's name comes from its first row.
						bucket.bucketName = cursor.getString(3);
						bucket.imageList = new ArrayList<ImageItem>();
						map.put(cursor.getString(2), bucket);
					}
					bucket.imageList.add(item);
					bucket.count++;
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(map.values());
	}
}
