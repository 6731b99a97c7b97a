/*
 * Holds process-wide state for the app. On start it stores the application context in a static
 * field, registers seven AVObject subclasses, initializes AVOSCloud, asks the VM through
 * reflection for a 0.75 target heap utilization, and logs the memory class limits. Screens then
 * share one lazily built image fetcher and one lazily decoded background bitmap. pauseFetching and
 * resumeFetching switch that fetcher on and off through the active flag. getAppContext returns
 * null until onCreate has run.
 */
package com.bridarex.babygue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.bridarex.android.bitmapfun.util.ImageCache;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteTemplateStyle;
import com.bridarex.babygue.util.remote.RemoteWork;
import com.bridarex.kidsphotography.util.remote.RemoteCamAlbum;
import com.bridarex.kidsphotography.util.remote.RemoteCamerist;
import com.bridarex.kidsphotography.util.remote.RemoteSrvSuite;

import java.lang.reflect.Method;

public class MainApplication extends Application {

	private static final String TAG = MainApplication.class.getSimpleName();
	
	/**
	 * Decoded on the first getBackgroundBitmap call and kept for the life of the process, so every
	 * later caller gets the same Bitmap object.
	 */
	private Bitmap backgroundBitmap = null;
	
	/**
	 * Built by the first getImageFetcher call and stays null until then, so flushImageCache,
	 * pauseFetching and resumeFetching do nothing to it before that call.
	 */
	private ImageFetcherBase imageFetcher = null;
	private static Context appContext;
	
	/**
	 * Starts true, so a resumeFetching call that comes before any pause does not restart the
	 * fetcher.
	 */
	private boolean active = true;

	public static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Looks up dalvik.system.VMRuntime by reflection, gets its runtime object from the static
	 * getRuntime, and calls setTargetHeapUtilization(float) on that object. Any exception, for
	 * example when the class or method is not present on the running VM, is caught and logged, so
	 * start-up carries on.
	 */
	private void setTargetHeapUtilization(float target) {
		try {
			Class<?> cls = Class.forName("dalvik.system.VMRuntime");
			
			Method getRuntime = cls.getMethod("getRuntime");
			// A null receiver works here because getRuntime is a static method.
			Object obj = getRuntime.invoke(null);
			if (obj == null) {
				Log.e(TAG, "obj is null");
			} else {
				Log.d(TAG, obj.getClass().getName());
				Method setTargetHeapUtilization = obj.getClass().getMethod("setTargetHeapUtilization", float.class);
				setTargetHeapUtilization.invoke(obj, target);
			}
		} catch (Exception e) {
			Log.e(TAG, "setTargetHeapUtilization failed: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	// Leancloud starts from here
	private void initCloudServices() {
		AVObject.registerSubclass(RemoteNote.class);
		AVObject.registerSubclass(RemoteTemplate.class);
		AVObject.registerSubclass(RemoteTemplateStyle.class);
		AVObject.registerSubclass(RemoteWork.class);
		AVObject.registerSubclass(RemoteCamerist.class);
		AVObject.registerSubclass(RemoteCamAlbum.class);
		AVObject.registerSubclass(RemoteSrvSuite.class);
		
		// Initializes the SDK with this Application as its context, after the subclass
		// registrations above.
		AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
	}
	// End of Leancloud
	
	public ImageFetcherBase getImageFetcher(FragmentActivity activity) {
		// Only the first call builds the fetcher. Later calls return that same fetcher even when
		// they pass a different activity, so its cache stays attached to the first activity's
		// FragmentManager.
		if (imageFetcher == null) {
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
			// 0.15F gives the "thumbs" memory cache a 15 percent share of memory.
			cacheParams.setMemCacheSizePercent(0.15F);
			imageFetcher = new ImageFetcherBase(activity);
			imageFetcher.setImageFadeIn(true);
			imageFetcher.addImageCache(activity.getSupportFragmentManager(), cacheParams);
		}
		return imageFetcher;
	}
	
	/**
	 * Returns the manifest versionName from the package manager. If that lookup throws, it falls
	 * back to the app_version string resource.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = getResources().getString(R.string.app_version);
		}
		return versionName;
	}
	
	public Bitmap getBackgroundBitmap() {
		if (backgroundBitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// RGB_565 stores two bytes per pixel and drops alpha. For example, a 1080x1920 image
			// takes 1080*1920*2 = 4,147,200 bytes, where ARGB_8888 would take twice that.
			options.inPreferredConfig  = Bitmap.Config.RGB_565;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_main, options);
		}
		return backgroundBitmap;
	}
	
	public void flushImageCache() {
		if (imageFetcher != null) {
			imageFetcher.flushCache();
		}
	}
	
	public void resumeFetching() {
		// Restarts only when a pause was recorded and the fetcher exists. It clears exit-early and
		// re-enables fetching before restart, so restarted work is not stopped at once.
		if (!active && imageFetcher != null) {
			imageFetcher.setExitTasksEarly(false);
			imageFetcher.setFetchingEnabled(true);
			imageFetcher.restart();
		}
		
		// Set even when there is no fetcher, so a later pauseFetching still takes its branch once
		// a fetcher exists.
		active = true;
	}
	
	public void pauseFetching() {
		if (active && imageFetcher != null) {
			imageFetcher.setFetchingEnabled(false);
		}
		
		active = false;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Stored before the service setup below, so anything that reads getAppContext during or
		// after start-up sees a value.
		appContext = getApplicationContext();
		
		initCloudServices();
		
		setTargetHeapUtilization(0.75f);
		
		// Returns approximately how much RAM the system allocates to a single app in megabytes. 
		// A higher value indicates you can maintain more objects in memory before triggering garbage collections. 
		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		int limiteHeap = mActivityManager.getMemoryClass();
		// The large value is the per-app limit in megabytes for apps that request a large heap.
		// Both values are only logged.
		int largeMemoryClass = mActivityManager.getLargeMemoryClass();

		Log.d(TAG, "limiteHeap: " + limiteHeap + " LargeLimiteHeap: " + largeMemoryClass);
	}
}
