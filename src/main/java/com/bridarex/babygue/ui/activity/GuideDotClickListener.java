/*
 * Click handler for page indicator dots, shared by two screens. The constructor used sets exactly
 * one of the two screen fields, and the clicked dot's Integer tag is the page index to jump to.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class GuideDotClickListener implements View.OnClickListener {

    final GuideActivity activity;

    final WelcomeActivity welcome;

    GuideDotClickListener(GuideActivity activity) {
        this.activity = activity;
        this.welcome = null;
    }

    GuideDotClickListener(WelcomeActivity welcome) {
        this.activity = null;
        this.welcome = welcome;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        if (activity == null) {
            welcome.goToPage(position);
            welcome.updateIndicator(position);
            return;
        }
        activity.goToPage(position);
        activity.selectIndicator(position);
    }

}
