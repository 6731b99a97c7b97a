/*
 * Pager adapter for guide pages that either of two screens can use. One constructor sets activity
 * and the other sets welcome, and pages() reads pageViews from whichever is set. Each position
 * maps to the view at that index, which is added on instantiation, removed on destruction, and
 * used as its own key.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {

    private Context context = null;

    final GuideActivity activity;

    final WelcomeActivity welcome;

    public GuidePagerAdapter(GuideActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.welcome = null;
    }

    public GuidePagerAdapter(WelcomeActivity welcome) {
        this.activity = null;
        this.context = welcome;
        this.welcome = welcome;
    }

    private List<View> pages() {
        // When activity is null, welcome is the field that was set, as the two constructors
        // arrange.
        return activity != null ? activity.pageViews : welcome.pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages().get(position));
    }

    @Override
    public int getCount() {
        return pages() == null ? 0 : pages().size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages().get(position), 0);
        return pages().get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
