/*
 * Robolectric tests of ImageFetcherBase: each test writes an 800x600 PNG to the app's files and
 * loads it into a new ImageView. The main looper is idled until the fetcher's background work
 * shows the result. The tests check downscaling with a fade-in, the memory and disk caches,
 * pausing and early exit, and loads held while fetching is disabled.
 */
package com.bridarex.android.bitmapfun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BmpImageFetcherTest {

	private FragmentActivity activity;
	private ImageFetcherBase fetcher;
	private Bitmap loading;
	private String photo;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Disk cache in a "thumbs" folder under the cache dir, where the first test counts files.
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(activity, "thumbs");
		params.setMemCacheSizePercent(0.15f);
		fetcher = new ImageFetcherBase(activity);
		fetcher.setImageFadeIn(true);
		fetcher.addImageCache(activity.getSupportFragmentManager(), params);
		// Clears the cache so no test is served a picture left by an earlier one.
		fetcher.clearCache();
		loading = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo = writePng("photo.png", 800, 600);
	}

	private String writePng(String name, int width, int height) throws Exception {
		File file = new File(activity.getFilesDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A solid colour is enough, since the tests only check sizes.
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Idles the main looper until the view shows a faded-in picture or 5 s pass. */
	private static Bitmap awaitPicture(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Drawable d = view.getDrawable();
			if (d instanceof TransitionDrawable) {
				// Layer 1 of the transition is the loaded picture fading in over the placeholder.
				return ((BitmapDrawable) ((TransitionDrawable) d).getDrawable(1)).getBitmap();
			}
			Thread.sleep(10);
		}
		return null;
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void loadsFileScaledToRequestedSizeAndFadesInThenFromMemoryAtOnce() throws Exception {
		ImageView first = new ImageView(activity);
		fetcher.loadImage(new ImageData(photo, 200, 150, loading), first);
		// The placeholder shows at once, before any decoding.
		assertSame(loading, shown(first));

		Bitmap bitmap = awaitPicture(first);
		// 800x600 sampled by 4 for 200x150
		assertEquals(200, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
		// The decoded picture was also written to the disk cache as one file.
		assertEquals(1, new File(activity.getCacheDir(), "thumbs").list().length);

		// the second load of the same picture comes from memory at once
		new File(photo).delete();

		ImageView second = new ImageView(activity);
		fetcher.loadImage(new ImageData(photo, 200, 150, loading), second);
		assertSame(bitmap, shown(second));
	}

	@Test
	public void pausedWorkWaitsAndExitEarlyDropsItUntilResumed() throws Exception {
		ImageView view = new ImageView(activity);
		fetcher.setPauseWork(true);
		fetcher.loadImage(new ImageData(photo, 200, 150, loading), view);
		// The sleep gives the paused work time to finish if it were not waiting, yet the view
		// still shows the placeholder.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(loading, shown(view));

		// leaving the screen: the waiting load ends without a picture
		fetcher.setExitTasksEarly(true);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(loading, shown(view));

		// back on the screen: the load cut short runs again
		fetcher.setExitTasksEarly(false);
		assertTrue(awaitPicture(view) != null);
	}

	@Test
	public void loadsWaitWhileFetchingIsDisabledUntilRestart() throws Exception {
		ImageView view = new ImageView(activity);
		fetcher.setFetchingEnabled(false);
		// No placeholder is given, so the view has no drawable until the load ends.
		fetcher.loadImage(new ImageData(photo, 400, 300, 4, null), view);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, view.getDrawable());

		fetcher.setFetchingEnabled(true);
		// restart() lets the load held while fetching was off run.
		fetcher.restart();
		Bitmap round = awaitPicture(view);
		// round pictures are cut to the centre square
		assertEquals(300, round.getWidth());
		assertEquals(300, round.getHeight());
	}
}
