/*
 * Saves a bitmap handed to BitmapCallback as either the current user's portrait or background
 * JPEG, stores the new path and a modification time on MainActivity.currentUser, persists the user
 * through UserDao and then broadcasts a user-changed intent. The write is bracketed by
 * SyncTools.setBreakpoint and eraseBreakpoint and runs only when DeleteUtils.checkCreateAllowed
 * permits it.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.ui.BitmapCallback;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.SyncTools;

class AvatarUploadCallback implements BitmapCallback
{
    final MainActivity activity;
    /**
     * Fixed at construction: true makes the bitmap replace the portrait, false the background.
     */
    private final Boolean isPortrait;
    
    AvatarUploadCallback(MainActivity activity, Boolean isPortrait)
    {
        this.activity = activity;
        this.isPortrait = isPortrait;
    }
    
    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        Intent intent;
        // A null bitmap does nothing. A non-null one is recycled at the end even when saving was
        // not allowed, so it must not be used after this callback returns.
        if(bitmap != null)
        {
            if(DeleteUtils.checkCreateAllowed(activity.getApplicationContext(), 0))
            {
                SyncTools.setBreakpoint();
                if(isPortrait)
                {
                    String filePath = FileTools.getPortraitDir(activity.currentUser.getAccount());
                    // The portrait is written at JPEG quality 100, while the background below uses
                    // 80.
                    BitmapUtils.saveBitmapWithFormat(bitmap, filePath, Bitmap.CompressFormat.JPEG, 100);
                    activity.currentUser.setPortrait(filePath);
                }
                else
                {
                    String filePath = FileTools.getBackgroundDir(activity.currentUser.getAccount());
                    BitmapUtils.saveBitmapWithFormat(bitmap, filePath, Bitmap.CompressFormat.JPEG, 80);
                    activity.currentUser.setBackground(filePath);
                }
                // The timestamp is stored as the decimal string of System.currentTimeMillis().
                activity.currentUser.setLastModified(String.valueOf(System.currentTimeMillis()));
                UserDao.getInstance(activity.getApplicationContext()).updateUser(activity.currentUser);
                SyncTools.eraseBreakpoint();
                // The broadcast is sent after the database update, so receivers that re-read the
                // user see the new paths.
                intent = new Intent("android.intent.action.babygue.user");
                activity.sendBroadcast(intent);
            }
            bitmap.recycle();
        }
    }
}
