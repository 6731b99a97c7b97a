package com.bridarex.android.bitmapfun.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import com.bridarex.babygue.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures into ImageViews off the main thread: a local path, a file:// url or a remote
 * http(s) url (a cloud file's url; it is downloaded once into the disk cache). Each picture is
 * decoded with an inSampleSize that keeps it at least the requested size, kept in the
 * ImageCache, and set in the view (faded in when asked).
 */
public class ImageFetcherBase {

	private static final String TAG = "ImageFetcherBase";
	private static final int FADE_IN_TIME = 200;

	private static final int QUEUED = 0;	// submitted to the executor
	private static final int DEFERRED = 1;	// waits for restart(): fetching disabled or task cut short
	private static final int SHOWN = 2;		// bitmap set in the view
	private static final int FAILED = 3;	// nothing could be decoded

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "bitmapfun");
			thread.setDaemon(true);
			thread.setPriority(Thread.NORM_PRIORITY - 1);
			return thread;
		}
	});

	/** The last load of every view, of all fetchers (main thread only). */
	private static final Map<ImageView, LoadTask> VIEWS = new WeakHashMap<ImageView, LoadTask>();

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Object pauseLock = new Object();
	private ImageCache imageCache = null;
	private boolean fadeIn = true;
	private volatile boolean pauseWork = false;
	private volatile boolean exitTasksEarly = false;
	private volatile boolean fetchingEnabled = true;

	public ImageFetcherBase(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * @param fragmentManager kept for the callers; the cache is shared by folder name instead
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
		imageCache = ImageCache.getInstance(params);
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void displayImage(ImageData data, ImageView imageView) {
		loadImage(data, imageView);
	}

	/**
	 * Shows data in imageView: at once from the memory cache, else the loading bitmap now and the
	 * picture when the background load ends. While fetching is disabled the load waits for
	 * restart().
	 */
	public void loadImage(ImageData data, ImageView imageView) {
		if (data == null || imageView == null) {
			return;
		}
		LoadTask old = VIEWS.get(imageView);
		if (old != null && old.fetcher == this && old.key.equals(data.key())
				&& (old.state == QUEUED || old.state == DEFERRED)) {
			return;
		}
		cancelWork(imageView);
		LoadTask task = new LoadTask(this, data, imageView);
		VIEWS.put(imageView, task);
		Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromMemCache(task.key);
		if (bitmap != null) {
			task.state = SHOWN;
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (data.loadingBitmap != null) {
			imageView.setImageBitmap(data.loadingBitmap);
		} else {
			imageView.setImageDrawable(null);
		}
		submit(task);
	}

	private void submit(LoadTask task) {
		if (fetchingEnabled) {
			task.state = QUEUED;
			task.future = EXECUTOR.submit(task);
		} else {
			task.state = DEFERRED;
		}
	}

	/** Stops the load pending for imageView, if any. */
	static void cancelWork(ImageView imageView) {
		LoadTask task = VIEWS.remove(imageView);
		if (task != null) {
			task.cancel();
		}
	}

	/** While paused, background loads wait before decoding (e.g. during a fling). */
	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * While set, loads end without decoding and set nothing (the screen is going away). Cleared,
	 * the loads cut short run again.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
		if (!exitTasksEarly) {
			restart();
		}
	}

	/** While disabled, memory-cache hits are still shown but nothing is decoded until restart(). */
	public void setFetchingEnabled(boolean enabled) {
		fetchingEnabled = enabled;
	}

	/** Runs the loads that waited while fetching was disabled or were cut short. */
	public void restart() {
		if (!fetchingEnabled || exitTasksEarly) {
			return;
		}
		for (LoadTask task : tasks()) {
			if (task.state == DEFERRED) {
				submit(task);
			}
		}
	}

	/** The pictures changed on disk: drops the memory cache and loads again what the views show. */
	public void refresh() {
		if (imageCache != null) {
			imageCache.evictMemory();
		}
		for (LoadTask task : tasks()) {
			ImageView view = task.view();
			if (view != null && view.getWindowToken() != null && task.state != QUEUED) {
				LoadTask again = new LoadTask(this, task.data, view);
				VIEWS.put(view, again);
				submit(again);
			}
		}
	}

	public void clearCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	public void flushCache() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	public void closeCache() {
		if (imageCache != null) {
			imageCache.close();
		}
	}

	/**
	 * Drops the loads of views whose activity is finishing or gone; the fetcher stays usable by
	 * the other screens that share it.
	 */
	public void release() {
		for (LoadTask task : tasks()) {
			ImageView view = task.view();
			Activity activity = view == null ? null : activityOf(view.getContext());
			if (view == null || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
				if (view != null) {
					VIEWS.remove(view);
				}
				task.cancel();
			}
		}
	}

	public void close() {
		release();
		closeCache();
	}

	private ArrayList<LoadTask> tasks() {
		ArrayList<LoadTask> list = new ArrayList<LoadTask>();
		for (LoadTask task : VIEWS.values()) {
			if (task.fetcher == this) {
				list.add(task);
			}
		}
		return list;
	}

	private static Activity activityOf(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/** Main thread: the background load of task ended with bitmap (null when none). */
	private void onLoaded(LoadTask task, Bitmap bitmap) {
		ImageView view = task.view();
		if (task.cancelled || view == null || VIEWS.get(view) != task) {
			return;
		}
		if (bitmap == null) {
			task.state = task.cutShort ? DEFERRED : FAILED;
			return;
		}
		task.state = SHOWN;
		if (fadeIn) {
			Drawable from = task.data.loadingBitmap != null
					? new BitmapDrawable(context.getResources(), task.data.loadingBitmap)
					: new ColorDrawable(Color.TRANSPARENT);
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					from, new BitmapDrawable(context.getResources(), bitmap) });
			view.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	/** Background thread: the picture of data from the disk cache, else from its source. */
	private Bitmap fetch(ImageData data, String key) {
		File source = sourceFile(data.path);
		if (source == null || !source.isFile()) {
			Log.w(TAG, "fetch - no picture at " + data.path);
			return null;
		}
		String diskKey = key + "|" + source.lastModified() + "|" + source.length();
		Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromDiskCache(diskKey);
		if (bitmap == null) {
			bitmap = ImageUtils.decodeSampledBitmap(source.getPath(), null, data.width, data.height);
			if (bitmap != null && data.round > 0) {
				bitmap = toRound(bitmap, data.round);
			}
			if (bitmap != null && imageCache != null) {
				imageCache.addBitmapToDiskCache(diskKey, bitmap);
			}
		}
		if (bitmap != null && imageCache != null) {
			imageCache.addBitmapToMemCache(key, bitmap);
		}
		return bitmap;
	}

	/** A local file for path: the path itself, a file:// url, or a remote url downloaded once. */
	private File sourceFile(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		if (path.startsWith("file://")) {
			return new File(Uri.parse(path).getPath());
		}
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			return new File(path);
		}
		File dir = imageCache != null ? imageCache.getDiskDir() : context.getCacheDir();
		File file = new File(dir, ImageCache.hashKey(path) + ".src");
		if (file.isFile()) {
			return file;
		}
		File tmp = new File(dir, file.getName() + ".tmp" + Thread.currentThread().getId());
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			tmp.renameTo(file);
		} catch (Exception e) {
			Log.e(TAG, "sourceFile - download of " + path + " failed: " + e);
		} finally {
			ImageCache.closeQuietly(in);
			ImageCache.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			tmp.delete();
		}
		return file;
	}

	/** The centre of src cut to a circle, with a white ring ringWidth pixels wide. */
	static Bitmap toRound(Bitmap src, int ringWidth) {
		int d = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, (d - src.getWidth()) / 2f, (d - src.getHeight()) / 2f, paint);
		Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
		ring.setStyle(Paint.Style.STROKE);
		ring.setColor(Color.WHITE);
		ring.setStrokeWidth(ringWidth);
		canvas.drawCircle(d / 2f, d / 2f, (d - ringWidth) / 2f, ring);
		return out;
	}

	private static class LoadTask implements Runnable {
		final ImageFetcherBase fetcher;
		final ImageData data;
		final String key;
		private final java.lang.ref.WeakReference<ImageView> viewRef;
		int state = QUEUED;
		Future<?> future = null;
		volatile boolean cancelled = false;
		volatile boolean cutShort = false;

		LoadTask(ImageFetcherBase fetcher, ImageData data, ImageView view) {
			this.fetcher = fetcher;
			this.data = data;
			this.key = data.key();
			this.viewRef = new java.lang.ref.WeakReference<ImageView>(view);
		}

		ImageView view() {
			return viewRef.get();
		}

		void cancel() {
			cancelled = true;
			if (future != null) {
				future.cancel(false);
			}
			synchronized (fetcher.pauseLock) {
				fetcher.pauseLock.notifyAll();
			}
		}

		@Override
		public void run() {
			synchronized (fetcher.pauseLock) {
				while (fetcher.pauseWork && !cancelled && !fetcher.exitTasksEarly) {
					try {
						fetcher.pauseLock.wait();
					} catch (InterruptedException e) {
						break;
					}
				}
			}
			Bitmap bitmap = null;
			cutShort = fetcher.exitTasksEarly || !fetcher.fetchingEnabled;
			if (!cancelled && !cutShort && viewRef.get() != null) {
				try {
					bitmap = fetcher.fetch(data, key);
				} catch (OutOfMemoryError e) {
					Log.e(TAG, "run - out of memory decoding " + data.path);
				}
			}
			final Bitmap result = bitmap;
			fetcher.handler.post(new Runnable() {
				@Override
				public void run() {
					fetcher.onLoaded(LoadTask.this, result);
				}
			});
		}
	}

	/**
	 * What to load: the picture's path or url, the size to decode it at, round (0: as is; above
	 * 0: cut to a circle with a ring that many pixels wide) and the bitmap shown meanwhile (may
	 * be null).
	 */
	public static class ImageData {
		final String path;
		final int width;
		final int height;
		final int round;
		final Bitmap loadingBitmap;

		public ImageData(String path, int width, int height) {
			this(path, width, height, 0, null);
		}

		public ImageData(String path, int width, int height, Bitmap loadingBitmap) {
			this(path, width, height, 0, loadingBitmap);
		}

		public ImageData(String path, int width, int height, int round, Bitmap loadingBitmap) {
			this.path = path;
			this.width = width;
			this.height = height;
			this.round = round;
			this.loadingBitmap = loadingBitmap;
		}

		String key() {
			return path + "|" + width + "x" + height + "|" + round;
		}
	}
}
