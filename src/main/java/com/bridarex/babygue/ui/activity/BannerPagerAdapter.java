/*
 * Pager adapter over the activity's prebuilt banner views. Each position maps to the view at the
 * same index in pageViews, which is attached on instantiation and detached on destruction.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPagerAdapter extends PagerAdapter {

    final InsertTagForImportPhotosActivity activity;

    BannerPagerAdapter(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return (view == object);
    }

}
