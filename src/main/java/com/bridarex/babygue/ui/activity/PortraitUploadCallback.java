/*
 * Saves a bitmap delivered to MainActivity as the current user's portrait or background, then
 * updates the stored user and broadcasts a user change. The portrait flag picks the target: true
 * writes a quality 100 JPEG under getPortraitDir, false writes a quality 80 JPEG under
 * getBackgroundDir and marks the background as set in preferences.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.ui.BitmapCallback;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

class PortraitUploadCallback implements BitmapCallback {

    final MainActivity activity;
    /**
     * Must be non-null when a bitmap arrives, because it is unboxed in the if below.
     */
    final Boolean portrait;

    PortraitUploadCallback(MainActivity activity, Boolean portrait) {
        this.activity = activity;
        this.portrait = portrait;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap leaves everything unchanged.
        if (bitmap != null) {
            // The save runs only if canCreateNote allows it with argument 0; the bitmap is
            // recycled either way.
            if (NoteOperations.canCreateNote(activity.getApplicationContext(),
                    0)) {
                // The file write and the user update are bracketed by setBreakpoint and
                // eraseBreakpoint.
                SyncTools.setBreakpoint();
                if (portrait) {
                    String picPath = FileUtil.getPortraitDir(activity.currentUser.getAccount());
                    ImageUtils.saveBitmap(bitmap, picPath, Bitmap.CompressFormat
                            .JPEG, 100);
                    activity.currentUser.setPortrait(picPath);
                } else {
                    String picPath = FileUtil.getBackgroundDir(activity.currentUser
                            .getAccount());
                    ImageUtils.saveBitmap(bitmap, picPath, Bitmap.CompressFormat
                            .JPEG, 80);
                    activity.currentUser.setBackground(picPath);
                    AppPreferences.getInstance(activity.getApplicationContext())
                            .setBackgroundSetted(activity.currentUser
                                    .getAccount());
                }
                // lastModified is stored as a decimal string of epoch milliseconds.
                activity.currentUser.setLastModified(String.valueOf(System
                        .currentTimeMillis()));
                UserDao.getInstance(activity.getApplicationContext())
                        .updateUser(activity.currentUser);
                SyncTools.eraseBreakpoint();

                // The broadcast goes out after eraseBreakpoint, so listeners see the updated user
                // record.
                Intent ii = new Intent("android.intent.action.babygue.user");
                activity.sendBroadcast(ii);
            }
            // Recycling comes after any save, and the bitmap must not be used afterwards.
            bitmap.recycle();
        }
    }
}
