/*
 * Only the end callback acts, and the start and repeat callbacks are empty.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the main screen's clock header once its slide-out animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener
{
    final MainActivity activity;

    AnimationEndListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The header is hidden only after the animation ends, so the slide-out plays in full
        // before the header leaves the layout.
        activity.headerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
