/*
 * Handles the end of rendering. On success it reattaches the page adapter to the page view and has
 * the activity wait for layout again; in every case it hands the screen orientation back to the
 * sensor.
 */
package com.bridarex.babygue.ui.activity;

import android.content.pm.ActivityInfo;

import com.bridarex.babygue.util.production.RenderCallback;

/**
 *  Receives the production result.
 */
class ProductionCallbackHandler implements RenderCallback {
    final ShowWorkBookActivity activity;

    ProductionCallbackHandler(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderResult(boolean ok) {
        if (ok) {
            activity.pageFlipView.setAdapter(activity.pageAdapter);

            activity.waitForLayout();
        }

        // Let the sensor decide the orientation again
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
