/*
 * Posts the activity's finish() on the main looper and pushes it back on each onActivity().
 * onPause() and shutdown() cancel it, and onResume() starts the full wait again.
 */
package com.bridarex.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanner after five minutes without activity.
 */
public final class InactivityTimer {
	/**
	 * 5 x 60 x 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		this.activity = activity;
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** Something happened: the countdown starts again. */
	public synchronized void onActivity() {
		// Removing first keeps at most one finisher pending, so the delay counts from the latest
		// call.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public synchronized void onPause() {
		handler.removeCallbacks(finisher);
	}

	public synchronized void onResume() {
		onActivity();
	}

	public void shutdown() {
		onPause();
	}
}
