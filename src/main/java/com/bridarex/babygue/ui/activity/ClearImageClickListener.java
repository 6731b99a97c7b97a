/*
 * Click handler that hides the tapped view, drops the bitmap from ShowWorkBookActivity's
 * selected-image view and hides the image container, so one tap removes both the overlay and the
 * enlarged image.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

/**
 * Clears the shown image and hides its container
 */
class ClearImageClickListener implements View.OnClickListener {
    final ShowWorkBookActivity activity;

    ClearImageClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        arg0.setVisibility(View.GONE); // the guide overlay tapped
        ImageView imageView = (ImageView) activity.findViewById(R.id.selectedimage);
        // A null bitmap empties the view, so it no longer holds the shown image.
        imageView.setImageBitmap(null);

        RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.image_view_container);
        rl.setVisibility(View.GONE);
    }
}
