/*
 * Dismisses a guide overlay on tap. It hides the tapped view, clears the bitmap of the order
 * activity's mask image, and hides the clear-cover layout, looking up both views by id.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

final class ClearCoverClickListener implements View.OnClickListener {

    final MyOrderActivity activity;

    ClearCoverClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE); // the guide overlay tapped
        ImageView view = (ImageView) activity.findViewById(R.id.mask);
        view.setImageBitmap(null);

        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.clear_cover);
        layout.setVisibility(RelativeLayout.GONE);
    }
}
