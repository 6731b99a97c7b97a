/*
 * Hands the dialog's template to the intro listener when one is set, then always closes the
 * introduction dialog.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final TemplateIntroductionDialog dialog;

    StartClickListener(final TemplateIntroductionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        if (dialog.introListener != null)
            dialog.introListener.onTemplateSelected(dialog.template);
        dialog.cancel();

    }

}
