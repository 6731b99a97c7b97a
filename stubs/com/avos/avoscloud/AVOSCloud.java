// Stand-in for LeanCloud (com.avos.avoscloud), written for this project. Nothing is sent over the
// network: objects, users and files are kept on this machine (see LocalStore), and results reach
// the callbacks on the main looper, as with the SDK.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AVOSCloud {
	public static Context applicationContext;

	private static File storageDir;
	private static Context storageDirOwner;
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "avoscloud-worker");
		t.setDaemon(true);
		return t;
	});

	/** The keys are accepted and not checked: there is no server. */
	public static void initialize(Context context, String applicationId, String clientKey) {
		Context app = context.getApplicationContext();
		applicationContext = (app != null) ? app : context;
		AVUser.forgetCachedUser();
	}

	/**
	 * Where the "cloud" keeps its data. Default: <files dir>/avoscloud of the app. A test may point
	 * two app data folders (two "devices") at one folder; the setting holds for the current
	 * application context only.
	 */
	public static void setStorageDir(File dir) {
		storageDir = dir;
		storageDirOwner = applicationContext;
	}

	public static File getStorageDir() {
		if (storageDir != null && storageDirOwner == applicationContext) {
			return storageDir;
		}
		if (applicationContext == null) {
			throw new IllegalStateException("AVOSCloud.initialize was not called");
		}
		return new File(applicationContext.getFilesDir(), "avoscloud");
	}

	/**
	 * Test hook of the stand-in: waits until every background request has posted its result to
	 * the main looper (the caller then runs the main looper). False on timeout.
	 */
	public static boolean waitForPendingRequests(long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (PENDING.get() > 0) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	interface Job<R> {
		R run() throws AVException;
	}

	interface Result<R> {
		void deliver(R result, AVException e);
	}

	/** Runs the job on the worker thread and posts its outcome to the main looper. */
	static <R> void inBackground(final Job<R> job, final Result<R> result) {
		PENDING.incrementAndGet();
		WORKER.execute(() -> {
			try {
				R r = null;
				AVException err = null;
				try {
					r = job.run();
				} catch (AVException e) {
					err = e;
				} catch (RuntimeException e) {
					android.util.Log.w("AVOSCloud", "request failed", e);
					err = new AVException(AVException.OTHER_CAUSE, String.valueOf(e));
				}
				final R value = r;
				final AVException error = err;
				if (result != null) {
					postToMain(() -> result.deliver(value, error));
				}
			} finally {
				PENDING.decrementAndGet();
			}
		});
	}

	static void postToMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
