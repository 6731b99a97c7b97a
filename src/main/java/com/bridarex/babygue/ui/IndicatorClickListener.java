/*
 * Jumps the introduction dialog to the page whose index is stored as the tapped dot's tag, then
 * highlights that dot.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
    final TemplateIntroductionDialog dialog;

    IndicatorClickListener(final TemplateIntroductionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        // The tag must be an Integer; a null tag fails on unboxing.
        int selected = (Integer) v.getTag();
        dialog.goToPage(selected);
        dialog.selectDot(selected);

    }

}
