/*
 * Starts a template download from the introduction dialog when its download control is tapped.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final TemplateIntroductionDialog dialog;

    DownloadClickListener(final TemplateIntroductionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        // The tap is ignored only when downloading is not allowed and a download is already
        // running; in every other case a download is started.
        if (!dialog.canDownload() && dialog.downloading)
            return;

        dialog.startTemplateDownload();

    }

}
