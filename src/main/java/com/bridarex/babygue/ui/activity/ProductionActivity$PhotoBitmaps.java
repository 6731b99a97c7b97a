package com.bridarex.babygue.ui.activity;

import android.graphics.Bitmap;

/**
 * Bitmaps held for one photo slot so they can be recycled when replaced, when the page changes or
 * when the activity is destroyed.
 */
public class ProductionActivity$PhotoBitmaps {
    final ProductionActivity activity;

    public Bitmap rawBmp;
    public Bitmap maskBmp;

    public ProductionActivity$PhotoBitmaps(ProductionActivity activity) {
        this.activity = activity;
        // Both stay null until showPage or fillPhotoFromNote loads them.
        rawBmp = null;
        maskBmp = null;
    }
}
