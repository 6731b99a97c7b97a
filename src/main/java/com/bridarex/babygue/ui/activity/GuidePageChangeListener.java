/*
 * The constructor used sets exactly one of the two target fields. onPageSelected sends the page to
 * that screen's indicator method, and drag and scroll-state events are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Moves the guide's indicator dot to the page the user swiped to (GuideActivity or the older
 * WelcomeActivity).
 */
class GuidePageChangeListener implements OnPageChangeListener {

    final GuideActivity activity;
    final WelcomeActivity welcome;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
        this.welcome = null;
    }

    GuidePageChangeListener(WelcomeActivity welcome) {
        this.activity = null;
        this.welcome = welcome;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The argument given to either constructor must not be null, because the null field is
        // what tells the two targets apart.
        if (activity != null) {
            activity.selectIndicator(position);
        } else {
            welcome.updateIndicator(position);
        }
    }

}
