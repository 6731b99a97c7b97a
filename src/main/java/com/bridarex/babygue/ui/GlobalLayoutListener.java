/*
 * Records the progress layout's measured width into the introduction dialog on each layout pass.
 */
package com.bridarex.babygue.ui;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TemplateIntroductionDialog dialog;

    GlobalLayoutListener(final TemplateIntroductionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout()
    {
        // The width is 0 before the first layout, so only a positive width replaces the stored
        // maximum.
        if (dialog.progressLayout.getWidth() > 0)
            dialog.progressMaxWidth = dialog.progressLayout.getWidth();

    }

}
