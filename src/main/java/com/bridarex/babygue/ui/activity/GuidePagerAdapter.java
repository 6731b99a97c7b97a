package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter over the activity's guide page views. Each view is its own page key, hence the
 * identity check.
 */
class GuidePagerAdapter extends PagerAdapter {

    private Context context = null;

    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        // A null page list reads as zero pages.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
