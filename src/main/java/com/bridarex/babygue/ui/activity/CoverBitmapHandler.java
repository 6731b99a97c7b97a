/*
 * Installs a bitmap delivered by a loader into SettingActivity, as the new portrait or the new
 * background depending on the isCover flag fixed at construction. The raw bitmap is kept in the
 * activity's newPortrait or newBackground field, and a derived bitmap built from it is what the
 * matching view displays.
 */
package com.bridarex.babygue.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.BitmapCallback;
import com.bridarex.babygue.util.ImageUtils;

/**
 * Receives a loaded bitmap and shows it as the portrait or as the background
 */
class CoverBitmapHandler implements BitmapCallback {
    final SettingActivity activity;
    final Boolean isCover;

    CoverBitmapHandler(SettingActivity activity, Boolean isCover) {
        this.activity = activity;
        this.isCover = isCover;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap is ignored, so the current portrait or background stays as it was.
        if (bitmap != null) {
            if (isCover) {
                // The previously held raw portrait is recycled before its reference is replaced,
                // which frees its pixel memory.
                if (activity.newPortrait != null) {
                    activity.newPortrait.recycle();
                    activity.newPortrait = null;
                }

                activity.newPortrait = bitmap;

                int length = activity.getResources().getDimensionPixelSize(R.dimen.portrait_wh);
                // The corner radius is half the portrait_wh dimension, for example 60 for a 120 px
                // dimension; a null result leaves the view showing its previous image.
                Bitmap dst = ImageUtils.createRoundedBitmap(activity.newPortrait,
                        (length / 2), 3,
                        Color.WHITE, false);
                if (dst != null) {
                    activity.portraitView.setImageBitmap(dst);
                }
            } else {
                if (activity.newBackground != null) {
                    activity.newBackground.recycle();
                    activity.newBackground = null;
                }

                activity.newBackground = bitmap;

                // The background is fitted to a rectangle the size of the screen, and a null
                // result leaves the background view unchanged.
                Bitmap dst = ImageUtils.createBackgroundBitmap(activity.newBackground,
                        new Rect(0, 0, activity.screenWidth, activity.screenHeight),
                        10f, false);
                if (dst != null) {
                    activity.backgroundView.setImageBitmap(dst);
                }
            }
        }
    }
}
