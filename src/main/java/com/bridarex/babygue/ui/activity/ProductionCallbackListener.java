/*
 * Text input callback for the production screen: either outcome removes the highlight, and an
 * entered value is also written to the selected text through the production helper before the
 * texts are redrawn.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.TextInputListener;

class ProductionCallbackListener implements TextInputListener {

    final ProductionActivity activity;


    ProductionCallbackListener(ProductionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm() {
        activity.hideHighlight();
    }


    @Override
    public void onValueEntered(String result) {
        activity.hideHighlight();
        activity.productionHelper.setText(activity.selectedText, result);
        activity.refreshTexts();
    }
}
