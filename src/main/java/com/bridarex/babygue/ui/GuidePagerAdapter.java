package com.bridarex.babygue.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * This serves the dialog's prebuilt page views. No view is created or discarded here; views are
 * only attached and detached.
 */
class GuidePagerAdapter extends PagerAdapter
{
	final ImagePagerDialog dialog;

	GuidePagerAdapter(ImagePagerDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	/**
	 * Destroy the View instance for a page.
	 */
	@Override
	public void destroyItem(View container, int position, Object view)
	{
		((ViewPager) container).removeView((View) dialog.pages.get(position));
	}

	/**
	 * Get the number of pages.
	 */
	@Override
	public int getCount()
	{
		return dialog.pages == null ? 0 : dialog.pages.size();
	}

	/**
	 * Instantiate the page View for a page.
	 */
	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) dialog.pages.get(position), 0);
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return dialog.pages.get(position);
	}

	/**
	 * Check if a page View is associated with a particular key object.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
