/*
 * Base activity for swiping through a list of photos. A subclass passes a ViewPager and a list of
 * photo strings to setupPhotoPager. That call attaches a PhotoFragmentPagerAdapter, picks the
 * start page and keeps currentPosition in step with the selected page. The onPageSetupDone hook
 * runs after the start page is chosen and after each page selection. The image fetcher comes from
 * the application in onCreate, its cache is closed in onDestroy, and fetching pauses and resumes
 * with the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BasePictureActivity extends FragmentActivity implements
		PhotoViewAttacher.OnViewTapListener {

	private ViewPager viewPager;
	private PhotoFragmentPagerAdapter pagerAdapter;
	int currentPosition = 0;

	private ImageFetcherBase imageFetcher;

	public ImageFetcherBase getImageFetcher() {
		return imageFetcher;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Hook for subclasses, empty here; it may read currentPosition, which is already updated when
	 * it runs.
	 */
	protected void onPageSetupDone() {

	}

	protected void setupPhotoPager(ViewPager photoPager, List photoList,
			int startIndex) {

		if (photoPager == null)
			return;

		viewPager = photoPager;
		pagerAdapter = new PhotoFragmentPagerAdapter(this,
				getSupportFragmentManager(), photoList);
		viewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one, so up to five photo fragments exist at
		// once.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				currentPosition = arg0;
				onPageSetupDone();
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		int maxIndex = 0;
		if (photoList != null)
			maxIndex = photoList.size();
		// For example, with 3 photos a startIndex of 3 or -1 falls back to page 0, and a null or
		// empty list makes any startIndex fall back.
		if (startIndex < 0 || startIndex >= maxIndex) {
			// Out of range: fall back to the first page.
			currentPosition = 0;
			onPageSetupDone();
		} else {
			currentPosition = startIndex;
			viewPager.setCurrentItem(currentPosition);
			onPageSetupDone();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageFetcher = ((MainApplication) getApplication()).getImageFetcher(BasePictureActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (imageFetcher != null) {
			imageFetcher.closeCache();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		((MainApplication) getApplication()).pauseFetching();
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainApplication) getApplication()).resumeFetching();
	}

	@Override
	public void onViewTap(View view, float x, float y) {
	}

}
