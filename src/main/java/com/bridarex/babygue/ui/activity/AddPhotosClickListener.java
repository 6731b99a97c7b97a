/*
 * Click handler that hides the activity's banner layout by setting it to GONE, so the banner stops
 * taking up space.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class AddPhotosClickListener implements View.OnClickListener {

    final InsertTagForImportPhotosActivity activity;

    AddPhotosClickListener(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bannerLayout.setVisibility(View.GONE);
    }

}
