/*
 * Click handler that closes the preview cover in MyOrderListActivity by clearing the mask image
 * and hiding its container.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class ClearPreviewListener implements View.OnClickListener {

    final MyOrderListActivity activity;

    ClearPreviewListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView image = (ImageView) activity.findViewById(R.id
                .mask);
        // Clearing the bitmap first means the image view no longer holds the preview picture once
        // the cover is hidden.
        image.setImageBitmap(null);
        RelativeLayout container = (RelativeLayout) activity.findViewById(R
                .id.clear_cover);
        container.setVisibility(View.GONE);
    }
}
