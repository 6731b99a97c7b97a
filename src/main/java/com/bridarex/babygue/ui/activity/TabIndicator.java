/*
 * Drives the two-tab header of the photo selection screen. Tapping a tab switches the activity's
 * pager to page 0 or 1, while animateTo slides the indicator image between tabs and records the
 * current index. The indicator is sized once in the constructor; with no indicator layout every
 * view stays null and animateTo does nothing.
 */
package com.bridarex.babygue.ui.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.babygue.R;

class TabIndicator implements View.OnClickListener {

    final SelectPhotoActivity activity;

    private TextView tabOneView;
    private TextView tabTwoView;
    private ImageView indicatorView;

    private int indicatorOffset;
    private int tabWidth;
    private int indicatorWidth;

    /**
     * Index of the tab the indicator was last moved to; starts at 0.
     */
    private int currentIndex;


    public TabIndicator(SelectPhotoActivity activity, View indicatorLayout) {
        this.activity = activity;

        tabOneView = null;
        tabTwoView = null;
        indicatorView = null;

        indicatorOffset = 0;
        tabWidth = 0;
        indicatorWidth = 0;

        currentIndex = 0;

        if (indicatorLayout != null) {
            tabOneView = (TextView) indicatorLayout.findViewById(R.id.textview_selectphoto_tabone);
            tabTwoView = (TextView) indicatorLayout.findViewById(R.id.textview_selectphoto_tabtwo);
            indicatorView = (ImageView) indicatorLayout.findViewById(R.id.imageview_selectphoto_slider);

            tabOneView.setOnClickListener(this);
            tabTwoView.setOnClickListener(this);

            updateIndicatorLayout();
        }
    }


    private void updateIndicatorLayout() {
        if (indicatorView != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Each tab is half the screen width and the indicator fills it, so the offset is zero:
            // on a 1080-pixel screen, tabWidth is 540 and offset is (540 - 540) / 2 = 0.
            tabWidth = metrics.widthPixels / 2;
            indicatorWidth = tabWidth;
            indicatorOffset = (tabWidth - indicatorWidth) / 2;

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
            margin.width = indicatorWidth;
            margin.leftMargin = indicatorOffset;
            indicatorView.setLayoutParams(margin);
        }
    }


    public int getCurrentIndex() {
        return currentIndex;
    }


    public void animateTo(int index) {
        // Same index or no indicator: nothing to animate, and currentIndex stays as it is.
        if (index == currentIndex || indicatorView == null) {
            return;
        }

        // From tab 0 to tab 1 on a 1080-pixel screen the image slides from 0 to 540 pixels;
        // fillAfter keeps it at the end position because its layout is not changed.
        Animation animation = new TranslateAnimation(tabWidth * currentIndex, tabWidth * index, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        indicatorView.startAnimation(animation);

        currentIndex = index;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textview_selectphoto_tabone:
            activity.pager.setCurrentItem(0);
            break;
        case R.id.textview_selectphoto_tabtwo:
            activity.pager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }
}
