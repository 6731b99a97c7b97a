/*
 * Render callback that ends the production screen, reporting RESULT_OK for a successful render and
 * RESULT_CANCELED otherwise.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;

import com.bridarex.babygue.util.production.RenderCallback;

class ProductionResultListener implements RenderCallback {

    final ProductionActivity activity;


    ProductionResultListener(ProductionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRenderResult(boolean result) {
        if (result) {
            // The result is set before finish so the starting activity receives it.
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }

        activity.finish();
    }
}
