package com.bridarex.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Two-level bitmap cache: an LruCache in memory and a folder of files under the app's cache dir.
 * Fetchers that name the same folder share one cache, so a picture decoded by one screen is found
 * by the next.
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	private static final HashMap<String, ImageCache> CACHES = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> memoryCache;
	private final File diskDir;
	private final long diskCacheSize;

	/**
	 * The cache of params' folder; the first fetcher to ask sets its memory size.
	 */
	static synchronized ImageCache getInstance(ImageCacheParams params) {
		String dir = new File(params.context.getCacheDir(), params.uniqueName).getPath();
		ImageCache cache = CACHES.get(dir);
		if (cache == null) {
			cache = new ImageCache(params);
			CACHES.put(dir, cache);
		}
		return cache;
	}

	private ImageCache(ImageCacheParams params) {
		int sizeKb = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
		memoryCache = new LruCache<String, Bitmap>(Math.max(1, sizeKb)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		diskDir = new File(params.context.getCacheDir(), params.uniqueName);
		diskCacheSize = params.diskCacheSize;
	}

	File getDiskDir() {
		diskDir.mkdirs();
		return diskDir;
	}

	Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	void addBitmapToMemCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	/** Drops the pictures held in memory; the disk copies stay. */
	void evictMemory() {
		memoryCache.evictAll();
	}

	/** Called off the main thread. */
	Bitmap getBitmapFromDiskCache(String key) {
		File file = diskFile(key, "");
		if (!file.exists()) {
			return null;
		}
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getPath());
	}

	/** Called off the main thread. Written to a temp file first, so a reader never sees half a file. */
	void addBitmapToDiskCache(String key, Bitmap bitmap) {
		File file = diskFile(key, "");
		File tmp = diskFile(key, ".tmp" + Thread.currentThread().getId());
		OutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			boolean alpha = bitmap.hasAlpha();
			bitmap.compress(alpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			out = null;
			tmp.renameTo(file);
		} catch (Exception e) {
			Log.e(TAG, "addBitmapToDiskCache - " + e);
		} finally {
			closeQuietly(out);
			tmp.delete();
		}
	}

	File diskFile(String key, String suffix) {
		return new File(getDiskDir(), hashKey(key) + suffix);
	}

	/** Empties both levels. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = diskDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Trims the disk folder to its size, dropping the least recently used files first. */
	public void flush() {
		File[] files = diskDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		if (total <= diskCacheSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > diskCacheSize; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	/**
	 * The disk level keeps no file open, so closing only trims it; the cache stays usable, since
	 * many screens share it and each closes it when it ends.
	 */
	public void close() {
		flush();
	}

	static String hashKey(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(key.hashCode());
		}
	}

	static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing left to do
			}
		}
	}

	/**
	 * Where and how big: the folder name under the app's cache dir and the share of the app's
	 * memory given to the memory level.
	 */
	public static class ImageCacheParams {
		final Context context;
		final String uniqueName;
		float memCacheSizePercent = 0.1f;
		long diskCacheSize = 10 * 1024 * 1024;

		public ImageCacheParams(Context context, String uniqueName) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			this.uniqueName = uniqueName;
		}

		/**
		 * @param percent fraction of the app's maximum memory, 0.01 to 0.8 (e.g. 0.25f for a quarter)
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8");
			}
			memCacheSizePercent = percent;
		}
	}
}
