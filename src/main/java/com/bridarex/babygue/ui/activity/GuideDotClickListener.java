package com.bridarex.babygue.ui.activity;

import android.view.View;

class GuideDotClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideDotClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dot's tag must be an Integer page index, because any other tag type throws here.
        int position = ((Integer) v.getTag()).intValue();
        activity.goToPage(position);
        activity.selectIndicator(position);
    }

}
