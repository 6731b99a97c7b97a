/*
 * Receives the bitmap chosen through the photo picker and makes it the fragment's portrait. It
 * then shows a circular, white-bordered copy in the portrait view and hides the prompt text. The
 * uncropped bitmap is what saveFormToUser later writes to disk.
 */
package com.bridarex.babygue.ui.register;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.BitmapCallback;
import com.bridarex.babygue.util.BitmapUtils;

class PortraitPickedListener implements BitmapCallback
{
    final RegisterBabyDetailFragment fragment;
    
    PortraitPickedListener(RegisterBabyDetailFragment frag) { fragment = frag; }
    
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap changes nothing, so the previous portrait and display stay as they were.
        if (bitmap != null) {

            if (fragment.portraitBitmap != null) {
                // The previous bitmap is recycled to free its pixel memory before the field is
                // overwritten.
                fragment.portraitBitmap.recycle();
                fragment.portraitBitmap = null;
            }

            fragment.portraitBitmap = bitmap;
            int size = fragment.getResources().getDimensionPixelSize(R.dimen.avator_radius);
            // The dimension is halved to give the radius, e.g. 120 px gives 60 px. The circle is
            // drawn from the stored bitmap, which itself stays unchanged for saving.
            Bitmap disPlayBitmap = BitmapUtils.toCircleWithBorder(fragment.portraitBitmap, 
                    size/2,  3, Color.WHITE, false);
            fragment.portraitView.setImageBitmap(disPlayBitmap);
            fragment.portraitHint.setVisibility(View.GONE);
        }
    }

}
