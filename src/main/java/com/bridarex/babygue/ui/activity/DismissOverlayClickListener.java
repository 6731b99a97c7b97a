/*
 * Click handler that hides MainActivity's guide overlay layer and then shows the guide dialog.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class DismissOverlayClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    DismissOverlayClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The cast requires R.id.guide_layer to be a RelativeLayout; GONE also removes it from
        // layout.
        RelativeLayout guideCoverContain = (RelativeLayout) activity.findViewById(R.id.guide_layer);
        guideCoverContain.setVisibility(View.GONE);
        activity.showGuideDialog();
    }
    
}
