/*
 * Dismisses the guide overlay in the preview activity the same way the production screen does:
 * hide the tapped view, clear the overlay image, then hide the overlay layout.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class PreviewOverlayDismissListener implements View.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewOverlayDismissListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE); // the guide overlay tapped
        ImageView overlayImage = (ImageView) activity.findViewById(R.id.imageview_production_overin);
        // Clearing the bitmap releases the overlay image's memory while the layout is hidden.
        overlayImage.setImageBitmap(null);

        RelativeLayout overlayLayout = (RelativeLayout) activity.findViewById(R.id.layout_production_over);
        overlayLayout.setVisibility(View.GONE);
    }
}
