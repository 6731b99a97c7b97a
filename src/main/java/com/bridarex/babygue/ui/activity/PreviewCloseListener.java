/*
 * Closes the preview overlay in MyWorksActivity: the mask image's bitmap is cleared so the view no
 * longer holds it, and the clear_cover layout is hidden.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class PreviewCloseListener implements View.OnClickListener {
	
	final MyWorksActivity activity;
	
	PreviewCloseListener(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView) this.activity.findViewById(R.id.mask);
		iv.setImageBitmap(null);

		RelativeLayout rl = (RelativeLayout) this.activity.findViewById(R.id.clear_cover);
		rl.setVisibility(View.GONE);
	}
}
